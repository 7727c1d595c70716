/*
 * Checks that a new push token given to the service reaches the agent's record at the next
 * sign-in. The token includes System.nanoTime, so a value left from an earlier run cannot pass.
 * After entrar, agent 1 is read back from the agents table, and its idGCM must equal the token.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.services.MyFirebaseInstanceIdService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Vector;

/** A new push token is sent as idGCM at the next sign-in. */
public class MyFirebaseInstanceIdServiceTest extends PruebaBase {
    @Test
    public void elTokenNuevoLlegaAlServidor() throws Exception {
        String token = "token-" + System.nanoTime();
        Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onNewToken(token);
        entrar();

        JSONObject filtro = new JSONObject().put("inicio", 0).put("filtro",
                new JSONArray().put(new JSONObject().put("campo", "id").put("valor", "1").put("tipo", 0)));
        JSONArray agentes = new JSONObject(ConexionSW.post("agentes/listar/", new Vector<>(Arrays.asList("campos", "filtro")),
                new Vector<>(Arrays.asList("[\"idGCM\"]", filtro.toString())))).getJSONArray("listado");
        assertEquals(token, agentes.getJSONObject(0).getString("idGCM"));
    }
}
