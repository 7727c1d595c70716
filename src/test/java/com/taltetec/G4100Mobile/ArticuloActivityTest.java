/*
 * Drives the article search and article screens through Robolectric, using the helpers inherited
 * from PruebaBase. It then checks the texts the screens show against fixed expected values: rows,
 * prices, stock per warehouse and the image. One path opens the article from a row. The other,
 * started with "resultado", expects the search screen to finish and hand back the chosen id.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

/** Article search, the article with its stock per warehouse and image, and the search that returns an id. */
public class ArticuloActivityTest extends PruebaBase {

    /** Types the text, presses search and waits for the rows. */
    private static ViewGroup buscar(BuscadorArticulosActivity buscador, String texto) {
        ((TextView) buscador.findViewById(R.id.tvBuscar)).setText(texto);
        buscador.findViewById(R.id.bBuscar).performClick();
        ViewGroup lista = buscador.findViewById(R.id.lista);
        // Both conditions must hold, so the helper returns only once at least one row is attached.
        // A search with no hits never satisfies this condition.
        esperar(() -> lista.getVisibility() == View.VISIBLE && lista.getChildCount() > 0);
        return lista;
    }

    @Test
    public void buscaYMuestraElArticuloConExistenciasEImagen() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bArticulos).performClick();
        BuscadorArticulosActivity buscador = abrir(BuscadorArticulosActivity.class, siguiente(menu));
        ViewGroup lista = buscar(buscador, "café");
        // Two rows give four texts, price before description for each row. That is why the count
        // in tvMostrando is "2".
        assertEquals(Arrays.asList("12.5", "Café molido 1kg", "14", "Café en grano 1kg"), textos(lista));
        assertEquals("2", ((TextView) buscador.findViewById(R.id.tvMostrando)).getText().toString());

        lista.getChildAt(0).performClick();
        Intent intent = siguiente(buscador);
        // The first row, "Café molido 1kg", must carry id 1. The default of 0 makes a missing
        // extra fail.
        assertEquals(1L, intent.getLongExtra("id", 0));
        ArticuloActivity articulo = abrir(ArticuloActivity.class, intent);
        // The article loads asynchronously, and the fields are read only after the progress bar is
        // GONE.
        esperar(() -> articulo.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("[ART001] Café molido 1kg", ((TextView) articulo.findViewById(R.id.tvDescripcion)).getText().toString());
        assertEquals("12.5", ((TextView) articulo.findViewById(R.id.tvPrecioVenta1)).getText().toString());
        assertEquals("PR-101", ((TextView) articulo.findViewById(R.id.tvReferenciaProveedor)).getText().toString());
        // The total of 30 equals the per-warehouse stocks checked below, 20 + 10.
        assertEquals("30", ((TextView) articulo.findViewById(R.id.tvExistencias)).getText().toString());
        // the second warehouse has no nombre: its own code shows, not the first one's
        assertEquals(Arrays.asList("[ALM1] Almacén central", "[ALM2]"), textos(articulo.findViewById(R.id.letExis)));
        assertEquals(Arrays.asList("20", "10"), textos(articulo.findViewById(R.id.lvaExis)));
        ImageView imagen = articulo.findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, imagen.getVisibility());
        // The cast requires a BitmapDrawable, and a non-null bitmap shows the image was actually
        // decoded.
        assertNotNull(((BitmapDrawable) imagen.getDrawable()).getBitmap());
    }

    @Test
    public void conResultadoDevuelveElId() {
        MenuActivity menu = entrar();
        // The "resultado" extra switches the search into the mode that returns an id instead of
        // opening the article.
        Intent intent = new Intent(menu, BuscadorArticulosActivity.class).putExtra("resultado", true);
        BuscadorArticulosActivity buscador = abrir(BuscadorArticulosActivity.class, intent);
        // The second row, "Café en grano 1kg", is expected to return id 3.
        buscar(buscador, "café").getChildAt(1).performClick();
        assertTrue(buscador.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buscador).getResultCode());
        assertEquals(3L, shadowOf(buscador).getResultIntent().getLongExtra("resultado", 0));
    }
}
