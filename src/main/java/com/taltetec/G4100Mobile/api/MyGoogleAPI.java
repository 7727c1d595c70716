package com.taltetec.G4100Mobile.api;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/*
Acceso a los servicios de ubicación de Google para una activity.
*/
public class MyGoogleAPI {
    /**
     * Set only when the permission was already granted at construction, so it stays null
     * otherwise.
     */
    private FusedLocationProviderClient client;
    private LocationCallback locationCallback;

    // Comprueba si los servicios de google están disponibles. En caso negativo muestra un mensaje.
    public static boolean checkGooglePlayServices(Activity activity, int requestCode){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if(result != ConnectionResult.SUCCESS){
            Dialog dialog = googleAPI.getErrorDialog(activity, result, requestCode);
            if(dialog != null)
                dialog.show();
            return false;
        }

        return true;
    }

    // se calcula la distancia entre 2 puntos
    public static double distancia(Location location1, Location location2) {
        double latitudInc = Math.abs(location1.getLatitude() - location2.getLatitude()); // Diferencia entre las latitudes de los dos puntos
        double mediaLatitud = Math.max(Math.abs(location1.getLatitude()), Math.abs(location2.getLatitude())); // La latitud más alejada del ecuador.
        double longitudInc = Math.abs(location1.getLongitude() - location2.getLongitude());

        // Flat-earth approximation with a 6371000 m radius. The east-west term is scaled by the
        // cosine of the latitude farthest from the equator. Adding 0.5 before floor rounds to the
        // nearest metre. For example, 0.001 degrees of latitude apart at the same longitude gives
        // 111.19 m, which rounds to 111.
        return Math.floor(Math.sqrt(   Math.pow(latitudInc*6371000*Math.PI/180, 2) + Math.pow(Math.cos(mediaLatitud*Math.PI/180) *6371000 * longitudInc*Math.PI/180, 2))+ 0.5);
    }

    /**
     * Location updates start from the constructor. If the permission is missing, only the request
     * is made, and this instance never starts updates.
     */
    public MyGoogleAPI(Activity parent, int requestCode, LocationCallback newLocationCallback) {
        locationCallback = newLocationCallback;
        startLocationUpdates(parent, requestCode);
    }

    // Comprobar y pedir permiso para acceder a la localización del dispositivo.
    private void startLocationUpdates(Activity parent, int requestCode){
        int status = ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION);
        if( status != PackageManager.PERMISSION_GRANTED){
            // ACCESS_FINE_LOCATION no concedida. Se solicita. El usuario debe aprobar o denegar en el diálogo que se muestra.
            ActivityCompat.requestPermissions(parent, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, requestCode);
        }
        else{
            // Se consulta la última ubicación y después se solicitan actualizaciones.
            client = LocationServices.getFusedLocationProviderClient(parent);
            // Updates are requested only after getLastLocation completes. The task's result is not
            // used.
            client.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(Task<Location> task) {
                    // Actualizaciones cada minuto o con un desplazamiento mínimo de 5 metros.
                    LocationRequest locationRequest = LocationRequest.create().setInterval(1 * 60 * 1000).setSmallestDisplacement(5);
                    // The permission is checked again inside the callback, because it may have
                    // changed by the time the task completes.
                    int status = ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION);
                    if( status == PackageManager.PERMISSION_GRANTED)
                        LocationServices.getFusedLocationProviderClient(parent).requestLocationUpdates(locationRequest, locationCallback, null);
                }
            });
        }
    }

    // Se quitan las actualizaciones de ubicación.
    public void stopLocationUpdates(){
        // Does nothing when updates were never started because the permission was missing.
        if(client != null)
            client.removeLocationUpdates(locationCallback);
    }
}
