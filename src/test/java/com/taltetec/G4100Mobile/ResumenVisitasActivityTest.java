/*
 * Opens the visits summary from the menu and waits for the progress bar to go. It checks that
 * today's visits of the signed-in agent appear and another agent's visit does not, and that
 * tapping a row starts ClienteActivity with that client's id.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

/** Visits summary: today's visits of this agent; a row opens its client. */
public class ResumenVisitasActivityTest extends PruebaBase {
    @Test
    public void muestraLasVisitasDeHoyDelAgenteYAbreElCliente() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bResumenVisitas).performClick();
        ResumenVisitasActivity resumen = abrir(ResumenVisitasActivity.class, siguiente(menu));
        // Here the end of loading is judged by the progress bar leaving view, not by the list
        // becoming visible.
        esperar(() -> resumen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);

        ViewGroup lista = resumen.findViewById(R.id.lista);
        List<String> t = textos(lista);
        assertTrue(t.toString(), t.contains("[C001] Bar La Plaza") && t.contains("[C002] Ferretería Soler"));
        // Bruno's visit of today is not Ana's.
        assertFalse(t.toString(), t.contains("[C003] Panadería Luna"));

        // The position in the flat text list is used as the row index, which holds while each row
        // adds one text.
        lista.getChildAt(t.indexOf("[C002] Ferretería Soler")).performClick();
        Intent cliente = siguiente(resumen);
        assertEquals(ClienteActivity.class.getName(), cliente.getComponent().getClassName());
        // The row for client C002 must carry id 2 in the "id" extra.
        assertEquals(2L, cliente.getLongExtra("id", 0));
    }
}
