/*
 * Tests the orders summary screen opened from the menu. It checks today's rows and total for the
 * signed-in agent, that picking another agent in the spinner reloads the list, and that a date
 * picked in the dialog is shown as dd-MM-yyyy and filters the list to that day. Rows are compared
 * as "[code] amount", so tests that edit client names do not change the result.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The day's orders of an agent with their total. */
public class ResumenDocumentosActivityTest extends PruebaBase {

    /** Opens the orders summary from the menu and waits for today's list. */
    private static ResumenDocumentosActivity abrirPedidos() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bResumenPedidos).performClick();
        // siguiente returns the intent the menu button started. The screen is then built from that
        // intent, as the system would build it.
        ResumenDocumentosActivity resumen = abrir(ResumenDocumentosActivity.class, siguiente(menu));
        // A visible list is the sign that the background load has finished.
        esperar(() -> resumen.findViewById(R.id.lista).getVisibility() == View.VISIBLE);
        return resumen;
    }

    /** Each row as "[client code] amount" (client names may be edited by other tests). */
    static List<String> filas(Activity activity) {
        List<String> filas = new ArrayList<>();
        ViewGroup lista = activity.findViewById(R.id.lista);
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            String cliente = ((TextView) fila.findViewById(R.id.tvCliente)).getText().toString();
            // Keeps the text up to and including the first ']'. For example, "[C001] Bar" becomes
            // "[C001]". With no ']', indexOf gives -1 and the prefix is empty.
            filas.add(cliente.substring(0, cliente.indexOf(']') + 1) + " "
                    + ((TextView) fila.findViewById(R.id.tvTotal)).getText());
        }
        return filas;
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTotal)).getText().toString();
    }

    @Test
    public void pedidosDeHoyDelAgenteYDelElegido() {
        ResumenDocumentosActivity resumen = abrirPedidos();
        // The two rows are 110 and 55.
        assertEquals(Arrays.asList("[C001] 110 €", "[C002] 55 €"), filas(resumen));
        // 110 + 55 = 165. The total keeps ".0", while the row amounts show no decimals.
        assertEquals("165.0 €", total(resumen));
        assertEquals("2", ((TextView) resumen.findViewById(R.id.tvMostrando)).getText().toString());

        Spinner agentes = resumen.findViewById(R.id.spAgente);
        assertEquals(View.VISIBLE, agentes.getVisibility());
        // Position 0 of the spinner is the signed-in agent. Selecting position 1 below switches to
        // the next agent.
        assertEquals("[A1] Ana Martín", agentes.getItemAtPosition(0).toString());
        assertEquals("[A2] Bruno Gil", agentes.getItemAtPosition(1).toString());
        agentes.setSelection(1);
        // setSelection starts a reload, so this waits until the rows become that agent's single
        // order.
        esperar(() -> filas(resumen).equals(Arrays.asList("[C003] 58.3 €")));
        assertEquals("58.3 €", total(resumen));
    }

    /** The picked date goes into etFecha as dd-MM-yyyy and is sent as yyyy-MM-dd: yesterday's order only. */
    @Test
    public void laFechaElegidaFiltraElDia() {
        ResumenDocumentosActivity resumen = abrirPedidos();
        Calendar ayer = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so this also works on the first day
        // of a month.
        ayer.add(Calendar.DAY_OF_MONTH, -1);

        resumen.findViewById(R.id.etFecha).performClick();
        // The date dialog opens from the click. This waits until Robolectric reports it showing
        // before looking inside its window.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((DatePicker) dialogo.findViewById(R.id.dialog_date_datePicker)).updateDate(
                ayer.get(Calendar.YEAR), ayer.get(Calendar.MONTH), ayer.get(Calendar.DAY_OF_MONTH));
        dialogo.findViewById(R.id.bOk).performClick();

        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(ayer.getTime()),
                ((TextView) resumen.findViewById(R.id.etFecha)).getText().toString());
        // The reload is asynchronous. Only yesterday's single order of client C001 must remain.
        esperar(() -> filas(resumen).equals(Arrays.asList("[C001] 30.8 €")));
        assertEquals("30.8 €", total(resumen));
    }
}
