/*
 * Walks an agent's incident flow against the seeded server data: the list of the agent's open
 * incidents, one incident's detail and observations, then annotating, editing and finishing
 * through its menu items. Each child screen is started from a menu item and driven, and its OK
 * result is handed back by devolver through receiveResult. The incident screen then reloads, and
 * the test waits for the change to show. Dates are rebuilt with dia so they match the seed's days
 * relative to today. A second test checks the list of incidents that have no responsible agent.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** My incidents -> one incident with its observations; annotate, edit and finish from its menu. */
public class IncidenciaActivityTest extends PruebaBase {

    /** The seed's "hoy+dias" as the server shows it. */
    private static String dia(int dias) {
        // This uses the device's current date and time zone; for dias of 1 on the 31st of December
        // it gives the 1st of January of the next year, because Calendar rolls the month and year
        // over.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        // The dd-MM-yyyy pattern has to match the server's text exactly, because rows are compared
        // as strings.
        return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
    }

    /** Taps the list row that shows this description and opens the incident it starts. */
    private static IncidenciaActivity abrirIncidencia(ListadoIncidenciasAgenteActivity listado, String descripcion) {
        ViewGroup lista = listado.findViewById(R.id.lista);
        // Every row whose texts contain the description is clicked, so each description is
        // expected to match exactly one row.
        for (int i = 0; i < lista.getChildCount(); i++)
            if (textos(lista.getChildAt(i)).contains(descripcion)) lista.getChildAt(i).performClick();
        IncidenciaActivity incidencia = abrir(IncidenciaActivity.class, siguiente(listado));
        // The incident counts as ready only once its progress bar is GONE.
        esperar(() -> incidencia.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return incidencia;
    }

    /** Waits for the screen started from the menu to close with OK and hands its result back. */
    private static void devolver(IncidenciaActivity incidencia, Intent pedido, Activity hija) {
        // The result is delivered only after the child has finished with RESULT_OK, and the
        // incident then gets exactly the intent the child set.
        esperar(hija::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(hija).getResultCode());
        // The original request intent is passed along, so the incident matches the result to the
        // request it made.
        shadowOf(incidencia).receiveResult(pedido, Activity.RESULT_OK, shadowOf(hija).getResultIntent());
    }

    private static void anotar(IncidenciaActivity incidencia, String nota, int radio) {
        shadowOf(incidencia).clickMenuItem(R.id.imAnotar);
        Intent pedido = siguiente(incidencia);
        AnotarObservacionActivity anotar = abrir(AnotarObservacionActivity.class, pedido);
        ((EditText) anotar.findViewById(R.id.etObservaciones)).setText(nota);
        ((RadioButton) anotar.findViewById(radio)).setChecked(true);
        anotar.findViewById(R.id.faListo).performClick();
        devolver(incidencia, pedido, anotar);
    }

    @Test
    public void muestraAnotaEditaYFinaliza() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bMisIncidencias).performClick();
        Intent intent = siguiente(menu);
        // The menu passes the signed-in agent's id, 1, to the list.
        assertEquals(1L, intent.getLongExtra("id", -1));
        // The controller is kept so that the list can later be paused and resumed to make it load
        // again.
        ActivityController<ListadoIncidenciasAgenteActivity> control =
                Robolectric.buildActivity(ListadoIncidenciasAgenteActivity.class, intent).setup();
        ListadoIncidenciasAgenteActivity listado = control.get();
        List<String> filas = cargada(listado);
        assertTrue(filas.containsAll(Arrays.asList("Cafetera no enciende", "[C001] Bar La Plaza", dia(1) + " 10:00",
                "Revisar condiciones del contrato", "[C002] Ferretería Soler")));
        assertFalse(filas.contains("Cambio de tarifa"));          // INC3 is closed
        assertFalse(filas.contains("Instalar nuevo molinillo"));  // INC5 activates later
        assertFalse(filas.contains("Reponer expositor"));         // INC6 is Bruno's

        IncidenciaActivity inc1 = abrirIncidencia(listado, "Cafetera no enciende");
        // Codes and names show as [code] name, and the entry and planned times show as dd-MM-yyyy
        // HH:mm.
        assertEquals("INC1", texto(inc1, R.id.tvCodigo));
        assertEquals("Cafetera no enciende", texto(inc1, R.id.tvDescripcion));
        assertEquals("[C001] Bar La Plaza", texto(inc1, R.id.tvPersona));
        assertEquals("[A1] Ana Martín", texto(inc1, R.id.tvResponsable));
        assertEquals("[1] Avería", texto(inc1, R.id.tvTipo));
        assertEquals("[1] Urgente", texto(inc1, R.id.tvClasificacion));
        assertEquals(dia(-2) + " 09:00", texto(inc1, R.id.tvEntrada));
        assertEquals(dia(1) + " 10:00", texto(inc1, R.id.tvPrevista));
        ViewGroup internas = inc1.findViewById(R.id.lInternas), publicas = inc1.findViewById(R.id.lPublicas);
        // Each observation shows as date, author and text in time order. subList leaves out the
        // notes this test adds at the end.
        assertEquals(Arrays.asList(dia(-2) + " 09:30", "[A1] Ana Martín", "Pedida la resistencia al proveedor",
                dia(-1) + " 10:00", "[A2] Bruno Gil", "La pieza llega el jueves"), textos(internas).subList(0, 6));
        assertEquals(Arrays.asList(dia(-2) + " 09:45", "[A1] Ana Martín", "Le visitaremos en cuanto llegue la pieza"),
                textos(publicas).subList(0, 3));

        // each note lands, after the reload, at the end of its own list only
        anotar(inc1, "Nota interna de la prueba", R.id.rbInterna);
        // The note shows up only after the incident reloads on the returned result.
        esperar(() -> textos(internas).contains("Nota interna de la prueba"));
        List<String> t = textos(internas);
        // The last two texts are the author and the note, so the new note is the newest one at the
        // end.
        assertEquals(Arrays.asList("[A1] Ana Martín", "Nota interna de la prueba"), t.subList(t.size() - 2, t.size()));
        assertFalse(textos(publicas).contains("Nota interna de la prueba"));
        anotar(inc1, "Nota pública de la prueba", R.id.rbPublica);
        esperar(() -> textos(publicas).contains("Nota pública de la prueba"));
        t = textos(publicas);
        assertEquals(Arrays.asList("[A1] Ana Martín", "Nota pública de la prueba"), t.subList(t.size() - 2, t.size()));
        assertFalse(textos(internas).contains("Nota pública de la prueba"));

        // INC2: an edit shows on reload; once finished it leaves the open list
        IncidenciaActivity inc2 = abrirIncidencia(listado, "Revisar condiciones del contrato");
        shadowOf(inc2).clickMenuItem(R.id.imEditar);
        Intent pedido = siguiente(inc2);
        EditarIncidenciaActivity editar = abrir(EditarIncidenciaActivity.class, pedido);
        EditText descripcion = editar.findViewById(R.id.etDescripcion);
        // The edit screen fills its fields from the server, so the text is replaced only after
        // that load; otherwise the load would overwrite the edit.
        esperar(() -> descripcion.getText().length() > 0);
        descripcion.setText("Revisar el contrato anual");
        editar.findViewById(R.id.faListo).performClick();
        devolver(inc2, pedido, editar);
        esperar(() -> texto(inc2, R.id.tvDescripcion).equals("Revisar el contrato anual"));
        // Fields that were not edited keep their values after the save.
        assertEquals("[A1] Ana Martín", texto(inc2, R.id.tvResponsable));
        assertEquals("[2] Reclamación", texto(inc2, R.id.tvTipo));

        shadowOf(inc2).clickMenuItem(R.id.imFinalizar);
        pedido = siguiente(inc2);
        FinalizarIncidenciaActivity finalizar = abrir(FinalizarIncidenciaActivity.class, pedido);
        finalizar.findViewById(R.id.faListo).performClick();
        devolver(inc2, pedido, finalizar);
        // Pausing and resuming the list makes it load again, and after that the finished incident
        // is no longer in it.
        control.pause().resume();
        filas = cargada(listado);
        assertTrue(filas.contains("Cafetera no enciende"));
        assertFalse(filas.contains("Revisar el contrato anual"));
    }

    @Test
    public void sinAgenteListaLaQueNoTieneResponsable() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bIncidenciasSinAgente).performClick();
        List<String> filas = cargada(abrir(ListadoIncidenciasAgenteActivity.class, siguiente(menu)));
        // The unassigned incident shows with its client and planned time, while an assigned one
        // does not.
        assertTrue(filas.containsAll(Arrays.asList("Fuga en la máquina de hielo", "[C003] Panadería Luna", dia(2) + " 09:00")));
        assertFalse(filas.contains("Cafetera no enciende"));
    }
}
