/*
 * Sets the device position through ConexionSW's static latitud and longitud before opening the
 * nearby-clients screen. It then checks the first four rows, ordered by distance from 0m to 650m,
 * and checks the id sent when a row is clicked.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;

import java.util.Arrays;

/** Nearby clients: with the position at C001, the nearest clients and their distances; a row opens the client. */
public class ClientesCercanosActivityTest extends PruebaBase {
    @Test
    public void muestraLosClientesCercanosConSuDistancia() {
        MenuActivity menu = entrar();
        // The position is set before the screen opens, so it is already in place when the screen
        // loads.
        ConexionSW.latitud = 39.4699;
        ConexionSW.longitud = -0.3763;
        menu.findViewById(R.id.bClientesCercanos).performClick();
        ClientesCercanosActivity cercanos = abrir(ClientesCercanosActivity.class, siguiente(menu));
        // progres and lista are read as fields of the activity, not looked up by id.
        esperar(() -> cercanos.progres.getVisibility() != View.VISIBLE);

        ViewGroup lista = cercanos.lista;
        assertEquals(Arrays.asList("Bar La Plaza", "Valencia", "961000101", "0m"), textos(lista.getChildAt(0)));
        assertEquals(Arrays.asList("Ferretería Soler", "Valencia", "961000102", "122m"), textos(lista.getChildAt(1)));
        assertEquals(Arrays.asList("Panadería Luna", "Valencia", "961000103", "197m"), textos(lista.getChildAt(2)));
        assertEquals(Arrays.asList("Farmacia Centro", "Valencia", "961000104", "650m"), textos(lista.getChildAt(3)));

        // Clicking the second row, "Ferretería Soler" at 122m, must open the client with id 2.
        lista.getChildAt(1).performClick();
        Intent cliente = siguiente(cercanos);
        assertEquals(ClienteActivity.class.getName(), cliente.getComponent().getClassName());
        assertEquals(2L, cliente.getLongExtra("id", 0));
    }
}
