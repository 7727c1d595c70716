/*
 * Signs in a user who has two installations and checks that the chosen row decides where the
 * session goes. entrarBruno is also used by MenuActivityTest; it returns the intent started by the
 * login button of the given row.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;

import java.util.Arrays;

/** The user with two installations picks one and signs in there. */
public class InstalacionesActivityTest extends PruebaBase {
    /** Bruno signs in, presses the button of the given row (0, 1) and gets the MenuActivity intent. */
    static Intent entrarBruno(int fila) {
        Intent intent = entrar("bruno@ventas.example", "bruno1234");
        assertEquals(InstalacionesActivity.class.getName(), intent.getComponent().getClassName());
        InstalacionesActivity instalaciones = abrir(InstalacionesActivity.class, intent);
        ViewGroup lista = instalaciones.findViewById(R.id.lista);
        // Each row shows its name followed by the entrar button text, so two rows give four texts.
        assertEquals(Arrays.asList("Central", instalaciones.getString(R.string.entrar),
                "Delegación Norte", instalaciones.getString(R.string.entrar)), textos(lista));
        ((ViewGroup) lista.getChildAt(fila)).findViewById(R.id.login).performClick();
        return siguiente(instalaciones);
    }

    @Test
    public void eligeLaSegundaInstalacion() {
        Intent menu = entrarBruno(1);
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // Row 1 leads to installation 2, and there this user is agent 2.
        assertEquals(2, ConexionSW.getNumInstalacion());
        assertEquals(2, ConexionSW.getAgente());
    }
}
