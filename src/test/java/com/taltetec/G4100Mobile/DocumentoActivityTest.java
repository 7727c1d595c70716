/*
 * Opens a delivery note from the delivery-notes summary and checks its header, line, totals and
 * which optional fields are hidden. It then collects the amount still owed from the note's menu.
 * The result is fed back to the note, which must show the full total as collected, and the new
 * payment must appear in the payments summary.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** A delivery note from its summary, and collecting what it still owes. */
public class DocumentoActivityTest extends PruebaBase {

    private static ResumenDocumentosActivity resumen(MenuActivity menu, int boton) {
        menu.findViewById(boton).performClick();
        ResumenDocumentosActivity resumen = abrir(ResumenDocumentosActivity.class, siguiente(menu));
        // A summary is ready once its list turns visible.
        esperar(() -> resumen.findViewById(R.id.lista).getVisibility() == View.VISIBLE);
        return resumen;
    }

    @Test
    public void abreElAlbaranYCobraLoPendiente() {
        MenuActivity menu = entrar();
        ResumenDocumentosActivity albaranes = resumen(menu, R.id.bResumenAlbaranes);
        ViewGroup filas = albaranes.findViewById(R.id.lista);
        // The row is found by its text, so the test does not depend on where the C001 note falls
        // in the list.
        filas.getChildAt(ResumenDocumentosActivityTest.filas(albaranes).indexOf("[C001] 55 €")).performClick();
        Intent intent = siguiente(albaranes);
        // "alb" selects the delivery-note kind of document, and 1 is its id.
        assertEquals("alb", intent.getStringExtra("documento"));
        assertEquals(1, intent.getLongExtra("id", 0));

        DocumentoActivity documento = abrir(DocumentoActivity.class, intent);
        esperar(() -> documento.findViewById(R.id.zonaResto).getVisibility() == View.VISIBLE);
        assertEquals("Albarán A-001 - " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()), texto(documento, R.id.tvNombre));
        assertTrue(texto(documento, R.id.tvCliente).startsWith("[C001]"));
        assertEquals(Arrays.asList("Café molido 1kg", "4", "12.5 €", "50 €", "Entregado al encargado"),
                textos(documento.findViewById(R.id.lista)));
        // Net 50 plus VAT 5 gives the total of 55, of which 20 had already been collected.
        assertEquals(Arrays.asList("50 €", "5 €", "55 €", "20 €"), Arrays.asList(texto(documento, R.id.tvNeto),
                texto(documento, R.id.tvIVA), texto(documento, R.id.tvTotal), texto(documento, R.id.tvCobrado)));
        // These fields have no value on this note and must be GONE, while the public notes stay
        // visible.
        for (int id : new int[]{R.id.tvRecargo, R.id.tvlRecargo, R.id.tvRetencion, R.id.tvlRetencion,
                R.id.tvNotasInternas, R.id.tvlNotasInternas})
            assertEquals(View.GONE, documento.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, documento.findViewById(R.id.tvlNotasPublicas).getVisibility());
        assertEquals("Entregado en tienda", texto(documento, R.id.tvNotasPublicas));

        shadowOf(documento).clickMenuItem(R.id.imCobrar);
        Intent pedido = siguiente(documento);
        // The payment request carries both the client id and the delivery-note id.
        assertEquals(1, pedido.getLongExtra("idCli", 0));
        assertEquals(1, pedido.getLongExtra("idAlb", 0));
        HacerCobroActivity cobro = abrir(HacerCobroActivity.class, pedido);
        // The suggested amount is what is still owed: 55 - 20 = 35.0.
        assertEquals("35.0", texto(cobro, R.id.etImporte));
        assertEquals("Albarán A-001", texto(cobro, R.id.etConcepto));
        cobro.findViewById(R.id.fbFinalizar).performClick();
        esperar(cobro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cobro).getResultCode());

        shadowOf(documento).receiveResult(pedido, Activity.RESULT_OK, shadowOf(cobro).getResultIntent());
        // After the payment, the collected amount becomes 20 + 35 = 55 €, which equals the total.
        esperar(() -> texto(documento, R.id.tvCobrado).equals("55 €"));

        ResumenDocumentosActivity cobros = resumen(menu, R.id.bResumenCobros);
        // The new 35 € payment must be listed next to the payments that were already there.
        assertTrue(ResumenDocumentosActivityTest.filas(cobros).containsAll(Arrays.asList("[C001] 20 €", "[C002] 15.5 €", "[C001] 35 €")));
    }
}
