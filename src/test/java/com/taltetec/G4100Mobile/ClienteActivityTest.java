/*
 * Starts from a client card opened by id and drives the screens it leads to: dial, edit, new
 * incident, new visit and payment. Each test then checks that the change shows up where it is
 * listed: on the card, in the client's incident or visit list, or in the payments summary. listo
 * waits for a screen's progress bar to stop showing. filas collects the texts of each row of a
 * list, so a test can search for one row by its contents.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Client card, edit, client incidents, new visit and payment. */
public class ClienteActivityTest extends PruebaBase {

    /**
     * Any screen that this helper waits on needs a view with id progressBar, or findViewById
     * returns null and the lambda throws.
     */
    private static void listo(Activity a) {
        esperar(() -> a.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    /** The card as the client screens open it: the extra "id". */
    private static ClienteActivity ficha(Activity desde, long id) {
        ClienteActivity c = abrir(ClienteActivity.class, new Intent(desde, ClienteActivity.class).putExtra("id", id));
        listo(c);
        return c;
    }

    /** The texts of each row of a list. */
    private static List<List<String>> filas(Activity a) {
        ViewGroup lista = a.findViewById(R.id.lista);
        List<List<String>> filas = new ArrayList<>();
        // Each row is read as its own list, so a single row can be found and clicked by its
        // contents.
        for (int i = 0; i < lista.getChildCount(); i++) filas.add(textos(lista.getChildAt(i)));
        return filas;
    }

    /** Presses a button of the card and opens the screen it starts. */
    @Test
    public void muestraElClienteYLlamaASuTelefono() {
        ClienteActivity c = ficha(entrar(), 1);
        // The first six texts of the card, in order: code, name, address, town, phone and e-mail.
        assertEquals(Arrays.asList("C001", "Bar La Plaza", "Plaza del Ayuntamiento 1", "Valencia", "961000101",
                "barlaplaza@example.com"), textos(c.findViewById(R.id.lista)).subList(0, 6));
        c.findViewById(R.id.faTelefono).performClick();
        Intent llamada = siguiente(c);
        // ACTION_DIAL opens the dialer with the number filled in, and the number comes from the
        // card's phone.
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:961000101", llamada.getDataString());
    }

    @Test
    public void editaElClienteYLaFichaMuestraElCambio() {
        ClienteActivity c = ficha(entrar(), 5);
        c.findViewById(R.id.bEditar).performClick();
        Intent pedida = siguiente(c);
        // The edit request carries the same id as the card, here 5.
        assertEquals(5L, pedida.getLongExtra("id", 0));
        EditarPersonaActivity editar = abrir(EditarPersonaActivity.class, pedida);
        listo(editar);
        assertEquals("Talleres Ribera", texto(editar, R.id.etNombre));
        ((EditText) editar.findViewById(R.id.etNombre)).setText("Talleres Ribera e Hijos");
        editar.findViewById(R.id.faListo).performClick();
        esperar(editar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editar).getResultCode());

        shadowOf(c).receiveResult(pedida, Activity.RESULT_OK, shadowOf(editar).getResultIntent());
        // After the RESULT_OK is delivered, the card is expected to reload. The test waits for the
        // new name instead of reading it at once.
        esperar(() -> texto(c, R.id.tvNombre).equals("Talleres Ribera e Hijos"));
        // The phone is unchanged, which shows the edit kept the fields it did not touch.
        assertEquals("962000105", texto(c, R.id.tvTelefono));
    }

    @Test
    public void unaIncidenciaNuevaSaleEnLasDelClienteYSeAbre() {
        ClienteActivity c = ficha(entrar(), 4);
        c.findViewById(R.id.bNuevaIncidencia).performClick();
        // The controller is kept so that recreate can be called on this same screen later.
        ActivityController<EditarIncidenciaActivity> control =
                Robolectric.buildActivity(EditarIncidenciaActivity.class, siguiente(c)).setup();
        EditarIncidenciaActivity nueva = control.get();
        assertEquals("[C004] Farmacia Centro", texto(nueva, R.id.tvPersona));
        ((EditText) nueva.findViewById(R.id.etDescripcion)).setText("Nevera sin frío");
        // the expected date, picked and then kept when the screen is recreated (e.g. rotated)
        nueva.findViewById(R.id.etFechaPrevista).performClick();
        // Idling the main looper lets the date dialog be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((DatePicker) dialogo.findViewById(R.id.dialog_date_datePicker)).updateDate(2027, 0, 15);
        dialogo.findViewById(R.id.bOk).performClick();
        // Pressing OK on the date dialog opens a time dialog, which is read after the looper idles
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        dialogo = ShadowDialog.getLatestDialog();
        ((TimePicker) dialogo.findViewById(R.id.dialog_time_timePicker)).setCurrentHour(9);
        ((TimePicker) dialogo.findViewById(R.id.dialog_time_timePicker)).setCurrentMinute(30);
        dialogo.findViewById(R.id.bOk).performClick();
        assertEquals("15-01-2027 09:30", texto(nueva, R.id.etFechaPrevista));
        // recreate destroys the activity and builds a new instance. The date must survive through
        // the saved state.
        nueva = control.recreate().get();
        assertEquals("15-01-2027 09:30", texto(nueva, R.id.etFechaPrevista));
        nueva.findViewById(R.id.faListo).performClick();
        // control.get() returns the recreated instance, the one that was clicked.
        esperar(control.get()::isFinishing);

        ListadoIncidenciasClienteActivity listado = pulsar(c, R.id.bIncidencias, ListadoIncidenciasClienteActivity.class);
        listo(listado);
        int i = 0;
        while (i < filas(listado).size() && !filas(listado).get(i).contains("Nevera sin frío")) i++;
        // The message lists every row, so a failure shows what the list held.
        assertTrue(filas(listado).toString(), i < filas(listado).size());
        ((ViewGroup) listado.findViewById(R.id.lista)).getChildAt(i).performClick();
        IncidenciaActivity incidencia = abrir(IncidenciaActivity.class, siguiente(listado));
        esperar(() -> texto(incidencia, R.id.tvDescripcion).equals("Nevera sin frío"));
        assertEquals("[C004] Farmacia Centro", texto(incidencia, R.id.tvPersona));
        assertEquals("15-01-2027 09:30", texto(incidencia, R.id.tvPrevista));
    }

    @Test
    public void unaVisitaNuevaSaleEnLasDelCliente() {
        ClienteActivity c = ficha(entrar(), 4);
        VisitaActivity visita = pulsar(c, R.id.bNuevaVisita, VisitaActivity.class);
        ((EditText) visita.findViewById(R.id.etObservaciones)).setText("Revisado el escaparate");
        visita.findViewById(R.id.faListo).performClick();
        esperar(visita::isFinishing);

        ListadoVisitasClienteActivity listado = pulsar(c, R.id.bVisitas, ListadoVisitasClienteActivity.class);
        listo(listado);
        // Newest first: the visit just saved, today, by this agent.
        List<String> fila = filas(listado).get(0);
        // Only the start of the first text is compared with today's date in dd-MM-yyyy, so any
        // text that follows the date does not matter.
        assertTrue(fila.toString(), fila.get(0).startsWith(new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
        // Texts 1 and 2 of the row are the agent and the observations.
        assertEquals(Arrays.asList("[A1] Ana Martín", "Revisado el escaparate"), fila.subList(1, 3));
    }

    @Test
    public void unCobroSaleEnElResumenDeCobros() {
        // The menu is kept because the payments summary is opened from it after the payment.
        MenuActivity menu = entrar();
        ClienteActivity c = ficha(menu, 4);
        HacerCobroActivity cobro = pulsar(c, R.id.bCobro, HacerCobroActivity.class);
        ((EditText) cobro.findViewById(R.id.etImporte)).setText("7.25");
        cobro.findViewById(R.id.fbFinalizar).performClick();
        esperar(cobro::isFinishing);

        ResumenDocumentosActivity resumen = pulsar(menu, R.id.bResumenCobros, ResumenDocumentosActivity.class);
        listo(resumen);
        // A summary row is the amount with "€" followed by the client's code and name.
        assertTrue(filas(resumen).toString(), filas(resumen).contains(Arrays.asList("7.25 €", "[C004] Farmacia Centro")));
    }
}
