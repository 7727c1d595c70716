/*
 * Tests the point-of-sale flow from the menu, in order: a plan's tables and which are occupied,
 * then a table's screens. It resizes the cells with the seek bar, adds items, and opens and leaves
 * a sub-screen. Back from the top screen sends the order and closes the table. After a reload the
 * table shows as occupied, its ticket lists the items with their total, and the plan's pending
 * list names them by table. It ends by checking that CachePantalla loads a screen again after a
 * failed load.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltetec.G4100Mobile.cache.CachePantalla;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Plan, table, screen and sub-screen; back sends the order; ticket, occupied table and pending list. */
public class TPVActivityTest extends PruebaBase {

    /** The row of a list (R.id.lista) that shows the given text. */
    private static View fila(View raiz, String texto) {
        ViewGroup lista = raiz.findViewById(R.id.lista);
        // Returns the first row whose tvNombre text matches, or null when none does. Waits use
        // that null as "not loaded yet".
        for (int i = 0; i < lista.getChildCount(); i++)
            if (((TextView) lista.getChildAt(i).findViewById(R.id.tvNombre)).getText().toString().equals(texto))
                return lista.getChildAt(i);
        return null;
    }

    private static boolean ocupada(PlanoActivity plano, String mesa) {
        View v = fila(plano.getWindow().getDecorView(), mesa);
        // A table counts as occupied when its row background is a ColorDrawable in colorOk.
        return v != null && v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor()
                == ContextCompat.getColor(plano, R.color.colorOk);
    }

    private static TPVActivity abrirMesa(PlanoActivity plano, String mesa) {
        fila(plano.getWindow().getDecorView(), mesa).performClick();
        Intent intent = siguiente(plano);
        // Both tables opened in this test must carry id 3 in the "id" extra.
        assertEquals(3, intent.getLongExtra("id", 0));
        return abrir(TPVActivity.class, intent);
    }

    @Test
    public void mesaPantallaArticulosYPedidoEnviado() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bTPV).performClick();
        PlanoActivity plano = abrir(PlanoActivity.class, siguiente(menu));
        View raizPlano = plano.getWindow().getDecorView();
        // Waits for both plan names, because the plans load in the background.
        esperar(() -> fila(raizPlano, "Terraza") != null && fila(raizPlano, "Salón") != null);
        fila(raizPlano, "Terraza").performClick();
        esperar(() -> textos(plano.findViewById(R.id.lista)).equals(Arrays.asList("Mesa 1", "Mesa 2", "Mesa 3")));
        assertTrue(ocupada(plano, "Mesa 2"));
        assertTrue(!ocupada(plano, "Mesa 1") && !ocupada(plano, "Mesa 3"));

        // Mesa 3 starts unoccupied, so the order placed below is what makes it occupied.
        TPVActivity tpv = abrirMesa(plano, "Mesa 3");
        View raizTpv = tpv.getWindow().getDecorView();
        esperar(() -> fila(raizTpv, "Bebidas y comida") != null);
        // Past the fade, the list of screens is shown and a user can tap one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, tpv.findViewById(R.id.lista).getVisibility());
        assertEquals(Arrays.asList("Bebidas y comida", "Cafés"), textos(tpv.findViewById(R.id.lista)));
        fila(raizTpv, "Bebidas y comida").performClick();
        ViewGroup rejilla = tpv.findViewById(R.id.gTPV);
        esperar(() -> rejilla.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Refresco de cola", "Agua mineral", "Comida"), textos(rejilla));

        // Cell size: the seek bar resizes every cell; back hides it again.
        shadowOf(tpv).clickMenuItem(R.id.imTamano);
        SeekBar tamano = tpv.findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, tamano.getVisibility());
        // Progress 60 is taken as 60 dp. The cell width must equal that value converted to pixels
        // for this display.
        tamano.setProgress(60);
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, tpv.getResources().getDisplayMetrics()),
                rejilla.getChildAt(4).findViewById(R.id.lTam).getLayoutParams().width);
        // The first back only hides the seek bar and leaves the screen open.
        tpv.onBackPressed();
        assertEquals(View.GONE, tamano.getVisibility());

        rejilla.getChildAt(0).performClick();
        // The first tap adds the first item. The third cell opens a sub-screen, and the grid
        // switches to its items.
        rejilla.getChildAt(2).performClick();
        assertEquals(Arrays.asList("Bocadillo de jamón", "Café molido 1kg"), textos(rejilla));
        rejilla.getChildAt(0).performClick();
        // Back from a sub-screen returns the grid to the parent screen's cells.
        tpv.onBackPressed();
        assertEquals(Arrays.asList("Refresco de cola", "Agua mineral", "Comida"), textos(rejilla));
        // Back from the top screen sends the order. The next back arrives while it is still being
        // sent.
        tpv.onBackPressed();
        tpv.onBackPressed();  // while the order is being sent: it is neither recorded nor sent again
        esperar(tpv::isFinishing);

        // The plan is reloaded so the table's new occupied state is read from the backend.
        shadowOf(plano).clickMenuItem(R.id.imRecargar);
        esperar(() -> ocupada(plano, "Mesa 3"));

        TPVActivity otra = abrirMesa(plano, "Mesa 3");
        esperar(() -> otra.findViewById(R.id.gTPV).getVisibility() == View.VISIBLE);
        shadowOf(otra).clickMenuItem(R.id.imVerTique);
        esperar(() -> otra.findViewById(R.id.tvTotal).getVisibility() == View.VISIBLE);
        // Each ticket line adds a quantity-and-name text and a price text. 2.5 + 4.5 = 7, shown as
        // "7 €".
        assertEquals(Arrays.asList("1x Refresco de cola", "2.5", "1x Bocadillo de jamón", "4.5"),
                textos(otra.findViewById(R.id.lista)));
        assertEquals("7 €", ((TextView) otra.findViewById(R.id.tvTotal)).getText().toString());

        shadowOf(plano).clickMenuItem(R.id.imPendiente);
        List<String> pendiente = textos(plano.findViewById(R.id.lista));
        // Pending lines are prefixed with the table name. containsAll allows other tables' lines
        // as well.
        assertTrue(pendiente.containsAll(Arrays.asList("Mesa 3: 1x Refresco de cola", "Mesa 3: 1x Bocadillo de jamón")));

        // a screen that fails to load empties the cache, so the one loaded before is loaded again
        assertFalse(CachePantalla.cargar(99));
        assertTrue(CachePantalla.cargar(1));
        // Screen 1 loaded again, and its sub-screen 0 has three entries.
        assertEquals(3, CachePantalla.getSubPantalla(0).length);
    }
}
