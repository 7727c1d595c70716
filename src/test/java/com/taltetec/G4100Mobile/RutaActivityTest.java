/*
 * Tests RutaActivity. With no route stored it lists the routes, and tapping one loads its clients
 * in order. A right swipe on a row marks the client visited and a left swipe unmarks it; both the
 * route and the visited set are kept in this installation's preferences as "-id-id-". A second
 * RutaActivity built from the same intent shows the same route and marks. Helpers read row names
 * and the colorOk backgrounds, and deslizar feeds a down, move and up touch sequence to a row.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Routes: pick one, its clients in order, swipes mark visited (kept per installation), tap opens the client. */
public class RutaActivityTest extends PruebaBase {

    /** Signs in, sets this installation's stored route and visited set, and opens the screen as the menu does. */
    private static RutaActivity ruta(long idRuta, String visitados, Intent[] pedida) {
        MenuActivity menu = entrar();
        // commit writes synchronously, so the screen opened below reads this route and visited
        // set.
        preferencias(menu).edit().putLong("idRuta", idRuta).putString("visitados", visitados).commit();
        menu.findViewById(R.id.bRuta).performClick();
        // The intent is kept so the tests can build a second RutaActivity exactly as the menu
        // started it.
        pedida[0] = siguiente(menu);
        return abrir(RutaActivity.class, pedida[0]);
    }

    private static SharedPreferences preferencias(Context c) {
        return c.getSharedPreferences("inst" + ConexionSW.getNumInstalacion(), Context.MODE_PRIVATE);
    }

    /** Waits until the list shows a route's clients. */
    private static RutaActivity cargada(RutaActivity r) {
        // Only client rows have tvTelefono, so this waits past the route list until the clients
        // are shown.
        esperar(() -> r.lista.getChildCount() > 0 && r.lista.getChildAt(0).findViewById(R.id.tvTelefono) != null
                && r.lista.getVisibility() == View.VISIBLE);
        return r;
    }

    private static List<String> nombres(RutaActivity r) {
        List<String> nombres = new ArrayList<>();
        for (int i = 0; i < r.lista.getChildCount(); i++)
            nombres.add(((TextView) r.lista.getChildAt(i).findViewById(R.id.tvNombre)).getText().toString());
        return nombres;
    }

    /** The rows shown as visited (coloured). */
    private static List<String> visitados(RutaActivity r) {
        List<String> visitados = new ArrayList<>();
        int ok = ContextCompat.getColor(r, R.color.colorOk);
        for (int i = 0; i < r.lista.getChildCount(); i++) {
            View v = r.lista.getChildAt(i);
            // A row counts as visited only when its background is a ColorDrawable in colorOk.
            // nombres is read again on each match, and index i is the same row in both.
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == ok)
                visitados.add(nombres(r).get(i));
        }
        return visitados;
    }

    /** A finger down at x 10 and up at x hasta (no move past the threshold when hasta is 10: a tap). */
    private static void deslizar(View fila, float hasta) {
        // All three events share down time t. Only x moves, from 10 to hasta, while y stays 10.
        long t = SystemClock.uptimeMillis();
        fila.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        fila.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, hasta, 10, 0));
        fila.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, hasta, 10, 0));
    }

    @Test
    public void eligeRutaMarcaVisitadoQueSeConservaYAbreElCliente() {
        Intent[] pedida = new Intent[1];
        // Route 0 with "-" as the visited set means no route has been picked yet, so the list
        // shows the routes.
        RutaActivity r = ruta(0, "-", pedida);
        esperar(() -> r.lista.getVisibility() == View.VISIBLE);
        List<String> rutas = textos(r.lista);
        assertEquals(Arrays.asList("Ruta Centro", "Ruta Norte"), rutas);
        r.lista.getChildAt(rutas.indexOf("Ruta Centro")).performClick();
        cargada(r);
        assertEquals(Arrays.asList("Panadería Luna", "Bar La Plaza", "Ferretería Soler"), nombres(r));

        // A right swipe of 290 pixels on the second row marks it visited.
        deslizar(r.lista.getChildAt(1), 300);
        assertEquals(Arrays.asList("Bar La Plaza"), visitados(r));

        // A new screen built from the same intent must read the stored route and visited set back.
        RutaActivity otra = cargada(abrir(RutaActivity.class, pedida[0]));
        assertEquals(Arrays.asList("Panadería Luna", "Bar La Plaza", "Ferretería Soler"), nombres(otra));
        assertEquals(Arrays.asList("Bar La Plaza"), visitados(otra));

        // hasta 10 means no movement, so this is a tap. It opens the first row's client, whose id
        // is 3.
        deslizar(otra.lista.getChildAt(0), 10);
        Intent cliente = siguiente(otra);
        assertEquals(ClienteActivity.class.getName(), cliente.getComponent().getClassName());
        assertEquals(3L, cliente.getLongExtra("id", 0));
    }

    /** The visited set "-id-id-": ids that hold the route's ids as digits match none; marking and unmarking keep it delimited. */
    @Test
    public void elConjuntoDeVisitadosSeGuardaYSeLeeDelimitado() {
        Intent[] pedida = new Intent[1];
        // "-13-21-" holds the digits of ids 1 and 3. Because matching is on the delimited "-id-",
        // neither row counts as visited.
        RutaActivity r = cargada(ruta(1, "-13-21-", pedida));
        assertEquals(Arrays.asList(), visitados(r));

        // The second row has id 1. Marking it appends "1-" after the final '-'.
        deslizar(r.lista.getChildAt(1), 300);
        assertEquals("-13-21-1-", preferencias(r).getString("visitados", ""));
        deslizar(r.lista.getChildAt(0), 300);
        assertEquals("-13-21-1-3-", preferencias(r).getString("visitados", ""));
        // A left swipe on a row that is not marked leaves the set unchanged.
        deslizar(r.lista.getChildAt(2), -300);
        assertEquals("-13-21-1-3-", preferencias(r).getString("visitados", ""));
        deslizar(r.lista.getChildAt(1), -300);
        // Unmarking id 1 removes only "-1-". The "13" and "21" entries stay.
        assertEquals("-13-21-3-", preferencias(r).getString("visitados", ""));
        assertEquals(Arrays.asList("Panadería Luna"), visitados(r));

        RutaActivity otra = cargada(abrir(RutaActivity.class, pedida[0]));
        assertEquals(Arrays.asList("Panadería Luna"), visitados(otra));
    }
}
