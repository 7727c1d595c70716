/*
 * Covers the main menu: which module buttons show, clocking out through SalirActivity, and
 * reporting the device's position. listar reads rows back from the server over the same session,
 * so each test checks what was stored and not only what the screen shows. The user of installation
 * row 0 sees every module except TPV, while the default user also sees TPV.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

/** Modules shown, clock out and exit, position reported. */
public class MenuActivityTest extends PruebaBase {
    /**
     * These are the buttons that must be visible for the user who signs in through installation
     * row 0.
     */
    private static final int[] MODULOS = {R.id.bClientes, R.id.bRuta, R.id.bClientesCercanos, R.id.bArticulos,
            R.id.bMisIncidencias, R.id.bIncidenciasSinAgente, R.id.bTiendasVirtuales, R.id.bResumenPedidos,
            R.id.bResumenAlbaranes, R.id.bResumenCobros, R.id.bResumenVisitas, R.id.bNotas, R.id.bSalir};

    /** Rows of a table that the signed-in agent's session lists with one filter of type 0. */
    private static JSONArray listar(String tabla, String campos, String campo, String valor) throws Exception {
        // The filter body has inicio 0 and a list holding one campo/valor pair; the reply's
        // listado array holds the matching rows.
        JSONObject filtro = new JSONObject().put("inicio", 0).put("filtro",
                new JSONArray().put(new JSONObject().put("campo", campo).put("valor", valor).put("tipo", 0)));
        // ConexionSW.post takes parallel vectors, the parameter names in the first and their
        // values in the same order in the second.
        return new JSONObject(ConexionSW.post(tabla + "/listar/", new Vector<>(Arrays.asList("campos", "filtro")),
                new Vector<>(Arrays.asList(campos, filtro.toString())))).getJSONArray("listado");
    }

    @Test
    public void muestraSoloLosModulosActivos() {
        MenuActivity bruno = abrir(MenuActivity.class, InstalacionesActivityTest.entrarBruno(0));
        assertEquals(View.GONE, bruno.findViewById(R.id.bTPV).getVisibility());
        for (int id : MODULOS)
            assertEquals(View.VISIBLE, bruno.findViewById(id).getVisibility());

        assertEquals(View.VISIBLE, entrar().findViewById(R.id.bTPV).getVisibility());
    }

    @Test
    public void fichaLaSalidaYCierra() throws Exception {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bSalir).performClick();
        Intent intent = siguiente(menu);
        assertEquals(SalirActivity.class.getName(), intent.getComponent().getClassName());
        // the exit shown (another hour than now) is the one posted, even without the pickers
        String salida = intent.getStringExtra("salida").substring(0, 11)
                + String.format("%02d:17", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24);
        intent.putExtra("salida", salida);
        SalirActivity salir = abrir(SalirActivity.class, intent);
        assertTrue(textos(salir.findViewById(R.id.lista)).contains(intent.getStringExtra("entrada")));
        // substring(11, 16) is the HH:mm part of the exit, which the list must show.
        assertTrue(textos(salir.findViewById(R.id.lista)).contains(intent.getStringExtra("salida").substring(11, 16)));

        salir.findViewById(R.id.faListo).performClick();
        esperar(salir::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(salir).getResultCode());
        // Every presence of agent 1 must now have an exit, and one of them must match the changed
        // time exactly.
        JSONArray presencias = listar("presencias", "[\"entrada\",\"salida\"]", "id_agente", "1");
        for (int i = 0; i < presencias.length(); i++)
            assertTrue(presencias.getJSONObject(i).getString("salida").length() > 0);
        assertTrue(presencias.toString().contains("\"salida\":\"" + salida + "\""));

        // Handing the OK result back must make the menu finish without starting another screen.
        shadowOf(menu).receiveResult(intent, Activity.RESULT_OK, shadowOf(salir).getResultIntent());
        esperar(menu::isFinishing);
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void mandaCadaPosicionNueva() throws Exception {
        // The permission is granted before sign-in, so the menu already has it when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MenuActivity menu = entrar();
        // Idling the main looper lets the work the menu has posted run before the location
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.4751);
        location.setLongitude(-0.3712);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);

        // The stored latitude is compared exactly, because the same double value is expected back.
        esperar(() -> ConexionSW.latitud == 39.4751);
        assertEquals(-0.3712, ConexionSW.longitud, 0);
        final JSONArray[] filas = new JSONArray[1];
        // The one-element array lets the lambda keep the last rows it read, and the wait repeats
        // the query until the server has the row.
        esperar(() -> (filas[0] = listar("posiciones", "[\"id_agente\",\"latitud\",\"longitud\"]", "latitud", "39.4751")).length() > 0);
        // id_agente comes back as an object with an id, and that id must be agent 1.
        assertEquals(1, filas[0].getJSONObject(0).getJSONObject("id_agente").getLong("id"));
        assertEquals(-0.3712, filas[0].getJSONObject(0).getDouble("longitud"), 0);
    }
}
