/*
 * Main menu shown after login. onCreate reveals each feature button only when its ConexionSW flag
 * is set and wires it to its screen. It then starts location tracking through MyGoogleAPI, whose
 * callback stores each changed position in ConexionSW.latitud and longitud and sends it to the
 * server with GPSTask. Exit goes through SalirTask and salir, which may first show SalirActivity.
 * The request codes RECARGA_GPS and SALIR route onActivityResult and onRequestPermissionsResult
 * back into these two flows, and onDestroy stops location updates.
 */
package com.taltetec.G4100Mobile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.api.MyGoogleAPI;
import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONObject;

public class MenuActivity extends AppCompatActivity {
    /**
     * Request code handed to MyGoogleAPI; a successful activity result or a granted permission
     * that comes back with it retries intentarGPS.
     */
    final int RECARGA_GPS = 0;
    /**
     * Request code for SalirActivity; a RESULT_OK from that screen runs SalirTask again.
     */
    final int SALIR = 1;
    /**
     * Stays null when the Play Services check fails, which is why onDestroy tests it before
     * stopping updates.
     */
    MyGoogleAPI myGoogleAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // Botón clientes.
        if(ConexionSW.ismClientes()){
            // Each button below follows one pattern: it is made visible and given a listener only
            // when its flag is on; otherwise it is set GONE and never gets a click handler.
            View bClientes = findViewById(R.id.bClientes);
            bClientes.setVisibility(View.VISIBLE);
            bClientes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            BuscadorClientesActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bClientes).setVisibility(View.GONE);
        }

        // Botón rutas.
        if(ConexionSW.ismRutas()){
            View bRuta = findViewById(R.id.bRuta);
            bRuta.setVisibility(View.VISIBLE);
            bRuta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            RutaActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bRuta).setVisibility(View.GONE);
        }

        // Botón Clientes Cercanos.
        if(ConexionSW.ismClientesCercanos()){
            View bClientesCercanos = findViewById(R.id.bClientesCercanos);
            bClientesCercanos.setVisibility(View.VISIBLE);
            bClientesCercanos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ClientesCercanosActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bClientesCercanos).setVisibility(View.GONE);
        }

        // Botón Artículos.
        if(ConexionSW.ismArticulos()){
            View bArticulos = findViewById(R.id.bArticulos);
            bArticulos.setVisibility(View.VISIBLE);
            bArticulos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            BuscadorArticulosActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bArticulos).setVisibility(View.GONE);
        }

        // Botón mis incidencias.
        if(ConexionSW.ismMisIncidencias()){
            View bMisIncidencias = findViewById(R.id.bMisIncidencias);
            bMisIncidencias.setVisibility(View.VISIBLE);
            bMisIncidencias.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ListadoIncidenciasAgenteActivity.class);
                    // The list screen receives the logged-in agent's id; the next button opens the
                    // same screen with 0L instead.
                    i.putExtra("id", ConexionSW.getAgente());
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bMisIncidencias).setVisibility(View.GONE);
        }

        // Botón incidencias sin agente.
        if(ConexionSW.ismIncidenciasSinAgente()){
            View bIncidenciasSinAgente = findViewById(R.id.bIncidenciasSinAgente);
            bIncidenciasSinAgente.setVisibility(View.VISIBLE);
            bIncidenciasSinAgente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ListadoIncidenciasAgenteActivity.class);
                    // Same screen as the previous button; only this id differs.
                    i.putExtra("id", 0L);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bIncidenciasSinAgente).setVisibility(View.GONE);
        }

        // Botón Tiendas Virtuales.
        if(ConexionSW.ismTiendasVirtuales()){
            View bTiendasVirtuales = findViewById(R.id.bTiendasVirtuales);
            bTiendasVirtuales.setVisibility(View.VISIBLE);
            bTiendasVirtuales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            TiendasVirtualesActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bTiendasVirtuales).setVisibility(View.GONE);
        }

        // Botón pedidos.
        if(ConexionSW.ismPedidos()){
            View bPedidos = findViewById(R.id.bResumenPedidos);
            bPedidos.setVisibility(View.VISIBLE);
            bPedidos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ResumenDocumentosActivity.class);
                    // The pedidos, albaranes and cobros buttons share ResumenDocumentosActivity,
                    // and this "documento" value ("ped", "alb" or "cob") tells it which button
                    // opened it.
                    i.putExtra("documento", "ped");
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bResumenPedidos).setVisibility(View.GONE);
        }

        // Botón albaranes.
        if(ConexionSW.ismAlbaranes()){
            View bAlbaranes = findViewById(R.id.bResumenAlbaranes);
            bAlbaranes.setVisibility(View.VISIBLE);
            bAlbaranes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ResumenDocumentosActivity.class);
                    i.putExtra("documento", "alb");
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bResumenAlbaranes).setVisibility(View.GONE);
        }

        // Botón Cobros.
        if(ConexionSW.ismCobros()){
            View bCobros = findViewById(R.id.bResumenCobros);
            bCobros.setVisibility(View.VISIBLE);
            bCobros.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ResumenDocumentosActivity.class);
                    i.putExtra("documento", "cob");
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bResumenCobros).setVisibility(View.GONE);
        }

        // Botón visitas.
        if(ConexionSW.ismVisitas()){
            View bVisitas = findViewById(R.id.bResumenVisitas);
            bVisitas.setVisibility(View.VISIBLE);
            bVisitas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            ResumenVisitasActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bResumenVisitas).setVisibility(View.GONE);
        }

        // Botón TPV.
        if(ConexionSW.ismTPV()){
            View bTPV = findViewById(R.id.bTPV);
            bTPV.setVisibility(View.VISIBLE);
            bTPV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MenuActivity.this,
                            PlanoActivity.class);
                            startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bTPV).setVisibility(View.GONE);
        }

        // Botón Notas.
        if(ConexionSW.ismNotas()){
            View bNotas = findViewById(R.id.bNotas);
            bNotas.setVisibility(View.VISIBLE);
            bNotas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the notes list without extras, so NotasActivity reads its "id" as -1.
                    Intent i = new Intent(MenuActivity.this, NotasActivity.class);
                    startActivity(i);
                }
            });
        }else{
            findViewById(R.id.bNotas).setVisibility(View.GONE);
        }

        // Botón salir.
        findViewById(R.id.bSalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //salir de la app
                new SalirTask(MenuActivity.this).execute();
            }
        });

        // Runs on every creation, including recreations such as rotation; onDestroy stops the
        // updates of the instance being destroyed.
        intentarGPS();

        // Only on the first creation, not when the activity is recreated (e.g. on rotation).
        if(savedInstanceState == null && getIntent().getLongExtra("idInc", -1) > -1){
            Intent i = new Intent(this, IncidenciaActivity.class);
            i.putExtra("id", getIntent().getLongExtra("idInc", -1));
            startActivity(i);
        }
    }

    /**
     * Posts to "presencia/salir" with no parameters and hands the raw reply to salir; the weak
     * reference keeps the task from holding a closed activity.
     */
    public static class SalirTask extends AsyncTask<Void, Void, String>{

        private final WeakReference<MenuActivity> activity;

        SalirTask(MenuActivity activity){
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids){
            Vector<String> variables = new Vector<>();
            Vector<String> valores = new Vector<>();

            return ConexionSW.post("presencia/salir", variables, valores);
        }

        @Override
        protected void onPostExecute(String s){
            if(activity.get() != null)
                activity.get().salir(s);
        }
    }

    public void salir(String s){
        try{
            // A reply with "entrada" opens SalirActivity with the "entrada" and "salida" strings
            // and returns without closing. A reply that is null or not JSON, or that has "entrada"
            // but lacks "salida", throws; the exception is printed and the app closes anyway.
            JSONObject res = new JSONObject(s);
            if(res.has("entrada")){
                Intent i = new Intent(MenuActivity.this, SalirActivity.class);
                i.putExtra("entrada", res.getString("entrada"));
                i.putExtra("salida", res.getString("salida"));
                startActivityForResult(i, SALIR);
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // finishAndRemoveTask exists from API 21 and also drops the task from recents; older
        // versions use finishAffinity, which finishes this activity and the ones below it with the
        // same affinity.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAndRemoveTask();
        }else{
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        if(myGoogleAPI != null){
            myGoogleAPI.stopLocationUpdates();
        }
    }

    private void intentarGPS(){
        if(MyGoogleAPI.checkGooglePlayServices(this, RECARGA_GPS)){
            myGoogleAPI = new MyGoogleAPI(this, RECARGA_GPS, new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // A null result carries no fixes, so the callback returns early.
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        // ConexionSW.latitud and longitud hold the last position sent, so only a
                        // fix that differs from it starts a GPSTask. Example: a batch of (40.1,
                        // -3.2), (40.1, -3.2), (40.2, -3.2) sends two posts.
                        if(ConexionSW.latitud != location.getLatitude()
                            || ConexionSW.longitud != location.getLongitude()) {
                            ConexionSW.latitud = location.getLatitude();
                            ConexionSW.longitud = location.getLongitude();

                            // Task para mandar la ubicación al servidor.
                            new GPSTask(location).execute();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends one position and ignores the reply; any failure is only printed, so a lost post is not
     * retried.
     */
    public static class GPSTask extends AsyncTask<Void, Void, Void> {
        private final Location location;

        GPSTask(Location location) {
            this.location = location;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Envía al servidor la posición.
                Vector<String> variables = new Vector<>();
                Vector<String> valores = new Vector<>();
                // The body has one variable, "posicion", whose value is a JSON object such as
                // {"latitud":40.1,"longitud":-3.2}.
                variables.add("posicion");
                JSONObject posicion = new JSONObject();
                posicion.put("latitud", location.getLatitude());
                posicion.put("longitud", location.getLongitude());
                valores.add(posicion.toString());
                ConexionSW.post("gps/guardar/", variables, valores);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK for RECARGA_GPS retries the location setup; any other result leaves tracking
        // off until the next creation.
        if(requestCode == RECARGA_GPS){
            if(resultCode == RESULT_OK){
                intentarGPS();
            }
        }else if(requestCode == SALIR){
            if(resultCode == RESULT_OK){
                // Repeating the exit call makes salir run on a fresh reply, which can show
                // SalirActivity again.
                new SalirTask(MenuActivity.this).execute();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == RECARGA_GPS) {
            // If request is cancelled, the results arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                intentarGPS();
            }
        }
    }
}
