package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Error paths the jobs rest on: a lost session, and a payment of 0 that must be confirmed. */
public class ErroresTest extends PruebaBase {
    @Test
    public void sinSesionLaFichaAvisaYVuelveAlLogin() {
        entrar();
        // A failed sign-in replaces the session, so the next request gets no answer.
        assertFalse(ConexionSW.loginS(RuntimeEnvironment.getApplication(), "instalaciones.servicio.example", "i1", EMAIL, "mala"));
        ClienteActivity ficha = abrir(ClienteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClienteActivity.class).putExtra("id", 1L));
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains(ficha.getString(R.string.conexion_perdida)));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), siguiente(ficha).getComponent().getClassName());
    }

    @Test
    public void cobroCeroSoloTrasConfirmar() {
        entrar();
        HacerCobroActivity cobro = abrir(HacerCobroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HacerCobroActivity.class).putExtra("idCli", 2L));
        cobro.findViewById(R.id.fbFinalizar).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains(cobro.getString(R.string.cobro_0)));
        assertEquals(View.VISIBLE, cobro.findViewById(R.id.fbFinalizar).getVisibility());
        assertFalse(cobro.isFinishing());

        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(cobro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cobro).getResultCode());
    }
}
