package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

/** The notes for every agent and for this agent show; another agent's do not. */
public class NotasActivityTest extends PruebaBase {
    @Test
    public void muestraLasDeTodosYLasPropias() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bNotas).performClick();
        NotasActivity notas = abrir(NotasActivity.class, siguiente(menu));
        ViewGroup lista = notas.findViewById(R.id.lista);
        // The list becomes visible once the notes are loaded.
        esperar(() -> lista.getVisibility() == View.VISIBLE);
        // Only these three appear, in this order; note 4 belongs to another agent.
        assertEquals(Arrays.asList("Reunión de equipo el lunes a las 9:00", "Nuevo catálogo de primavera disponible",
                "Llamar a Ferretería Soler antes del viernes"), textos(lista));
        // the count is of the notes shown, not of those received (note 4 is Bruno's)
        assertEquals("3", ((TextView) notas.findViewById(R.id.tvMostrando)).getText().toString());
    }
}
