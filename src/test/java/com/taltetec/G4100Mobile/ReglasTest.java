/*
 * Tests that drive the app's screens against its backend, signed in through PruebaBase. The first
 * test signs in as an agent with their own clients, opens Ruta and then ClientesCercanos, and
 * checks that only that agent's clients come back. The second stores a route with no clients and
 * expects an empty list. The third saves a client and an incident through ConexionSW.post, opens
 * their edit screens, and checks that each spinner selects the item for the stored id. State
 * shared with the app: the installation's preferences key "idRuta", and the static
 * ConexionSW.latitud and longitud, which must be set before the screen that reads them opens.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Rules the jobs rest on: the comma lists of ids sent with filter tipo 10 (RutaActivity,
 * ClientesCercanosActivity) and the DatoIdCodCadena lookups that put a record's ids into spinners.
 */
public class ReglasTest extends PruebaBase {

    /** Clicks a menu button and opens the screen it starts. */
    /** Saves a new row as the screens do (guardar/0) and returns its id. */
    private static long guardar(String tabla, String[] campos, String... datos) throws Exception {
        // The two vectors are parallel: position i of claves names position i of valores. The body
        // sends "campos" (the field names) and "datos" (their values) as two JSON arrays, so datos
        // must match campos in count and order.
        Vector<String> claves = new Vector<>(Arrays.asList("campos", "datos"));
        Vector<String> valores = new Vector<>(Arrays.asList(new JSONArray(Arrays.asList(campos)).toString(),
                new JSONArray(Arrays.asList(datos)).toString()));
        // The reply must be JSON with a numeric "id". If it has none, getLong throws and the test
        // fails right here.
        return new JSONObject(ConexionSW.post(tabla + "/guardar/0", claves, valores)).getLong("id");
    }

    private static String elegido(Activity a, int spinner) {
        // The selected item's toString is the label the spinner shows, such as "[2] Mayorista". A
        // spinner with no items returns null here, and toString then throws.
        return ((Spinner) a.findViewById(spinner)).getSelectedItem().toString();
    }

    @Test
    public void laListaDeIdsConClientesDelAgenteSoloTraeLosSuyos() {
        // Bruno (clientesAgente 3): the id list is sent together with his own agent
        InstalacionesActivity instalaciones = abrir(InstalacionesActivity.class, entrar("bruno@ventas.example", "bruno1234"));
        ((ViewGroup) ((ViewGroup) instalaciones.findViewById(R.id.lista)).getChildAt(0)).findViewById(R.id.login).performClick();
        MenuActivity menu = abrir(MenuActivity.class, siguiente(instalaciones));

        RutaActivity ruta = pulsar(menu, R.id.bRuta, RutaActivity.class);
        ViewGroup filas = ruta.findViewById(R.id.lista);
        // cargada waits for the list of routes. The loop then taps the row that shows the wanted
        // route, and that tap loads the route's clients into the same list.
        cargada(ruta);
        for (int i = 0; i < filas.getChildCount(); i++)
            if (textos(filas.getChildAt(i)).contains("Ruta Centro")) filas.getChildAt(i).performClick();
        // Clients load in the background, so this waits for a known client name to appear before
        // the rows are compared.
        esperar(() -> textos(filas).contains("Panadería Luna"));
        // These are the flat texts of the only row: name, town, phone. One row means this agent's
        // route list keeps out the other agent's clients.
        assertEquals(Arrays.asList("Panadería Luna", "Valencia", "961000103"), textos(filas));  // C001, C002 are Ana's
        assertEquals("1", texto(ruta, R.id.tvMostrando));

        // These are static fields read when the nearby-clients screen loads, so they are set
        // before pulsar opens it.
        ConexionSW.latitud = 39.4699;
        ConexionSW.longitud = -0.3763;
        ClientesCercanosActivity cercanos = pulsar(menu, R.id.bClientesCercanos, ClientesCercanosActivity.class);
        List<String> t = cargada(cercanos);
        // The indices assume each row shows four non-empty texts. Index 0 and index 4 are then the
        // names of the first two rows.
        assertEquals(Arrays.asList("Panadería Luna", "Farmacia Centro"), Arrays.asList(t.get(0), t.get(4)));
        assertFalse(t.contains("Bar La Plaza") || t.contains("Ferretería Soler"));
        assertEquals("2", texto(cercanos, R.id.tvMostrando));
    }

    @Test
    public void unaRutaSinClientesEnviaUnaListaVaciaQueNoTraeNinguno() {
        MenuActivity menu = entrar();
        // route 3 was picked before (it is inactive now and has no clients)
        menu.getSharedPreferences("inst" + ConexionSW.getNumInstalacion(), Context.MODE_PRIVATE)
                .edit().putLong("idRuta", 3).commit();
        RutaActivity ruta = pulsar(menu, R.id.bRuta, RutaActivity.class);
        assertEquals(Arrays.asList(), cargada(ruta));
        assertEquals("0", texto(ruta, R.id.tvMostrando));
    }

    @Test
    public void losSpinnersMuestranLosIdsDelRegistro() throws Exception {
        MenuActivity menu = entrar();
        // own rows whose ids are not their spinner positions (Carla is inactive: Diego, id 4, is the 4th item)
        long persona = guardar("personas", new String[]{"nombre", "poblacion", "id_provincia", "id_agente",
                "id_tarifa", "id_forma_pago", "id_remgimen_iva"}, "Cliente de las reglas", "Girona", "3", "4", "2", "2", "6");
        // The incident's persona field is the client id just saved, so its edit screen must show
        // that client.
        long incidencia = guardar("incidencias", new String[]{"descripcion", "persona", "responsable", "tipo",
                "clasificacion", "activacion", "prevista"}, "Incidencia de las reglas", String.valueOf(persona), "4", "3", "2", "", "");

        EditarPersonaActivity editarPersona = abrir(EditarPersonaActivity.class,
                new Intent(menu, EditarPersonaActivity.class).putExtra("id", persona));
        // A filled name field is taken as the sign that the record has loaded before the spinners
        // are read.
        esperar(() -> texto(editarPersona, R.id.etNombre).length() > 0);
        // The saved province id 3 selects the item labelled with code 08. The lookup goes by
        // record id, not by the code in the label or the spinner position.
        assertEquals("[08] Barcelona", elegido(editarPersona, R.id.spProvincia));
        assertEquals("[A4] Diego Sanz", elegido(editarPersona, R.id.spAgente));
        assertEquals("[2] Mayorista", elegido(editarPersona, R.id.spTarifa));
        assertEquals("[2] Transferencia a 30 días", elegido(editarPersona, R.id.spFormaPago));
        assertEquals("[6] Intracomunitario", elegido(editarPersona, R.id.spRegimenIva));

        EditarIncidenciaActivity editarIncidencia = abrir(EditarIncidenciaActivity.class,
                new Intent(menu, EditarIncidenciaActivity.class).putExtra("id", incidencia));
        esperar(() -> texto(editarIncidencia, R.id.etDescripcion).length() > 0);
        // Only the end of the text is checked. The bracketed code before the name is not compared.
        assertTrue(texto(editarIncidencia, R.id.tvPersona).endsWith("] Cliente de las reglas"));
        assertEquals("[A4] Diego Sanz", elegido(editarIncidencia, R.id.spResponsable));
        assertEquals("[3] Instalación", elegido(editarIncidencia, R.id.spTipo));
        assertEquals("[2] Normal", elegido(editarIncidencia, R.id.spClasificacion));
    }
}
