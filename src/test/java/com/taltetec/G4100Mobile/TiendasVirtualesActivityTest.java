/*
 * Opens the virtual shops list from the menu, checks the names of the two shops, and taps the
 * second row. The started intent must be ACTION_VIEW carrying that shop's page address.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

/** The virtual shops list; a row opens the shop's page in the browser. */
public class TiendasVirtualesActivityTest extends PruebaBase {
    @Test
    public void unaFilaAbreLaTiendaEnElNavegador() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bTiendasVirtuales).performClick();
        TiendasVirtualesActivity tiendas = abrir(TiendasVirtualesActivity.class, siguiente(menu));
        ViewGroup lista = tiendas.findViewById(R.id.lista);
        esperar(() -> lista.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Tienda online", "Outlet"), textos(lista));

        // Row 1 is the second shop in the list.
        lista.getChildAt(1).performClick();
        Intent intent = siguiente(tiendas);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The address is compared in full, including its path segments and trailing slash.
        assertEquals("https://instalaciones.servicio.example/TV/1/2/", intent.getDataString());
    }
}
