/*
 * Sends location calls to the platform LocationManager's GPS provider and returns Tasks that are
 * already complete. Unlike Play services, getLastLocation gives only the GPS provider's last fix,
 * and an update request uses only its interval and smallest displacement.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' fused location client: it hands on to the device's own
 * LocationManager (GPS provider), so no Play services app is needed.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    // Shared by every client, since a callback may be removed through another instance.
    private static final Map<LocationCallback, LocationListener> escuchas = new HashMap<>();
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener escucha = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        synchronized (escuchas) {
            escuchas.put(callback, escucha);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalo,
                request.desplazamientoMinimo, escucha, looper != null ? looper : Looper.myLooper());
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener escucha;
        synchronized (escuchas) {
            escucha = escuchas.remove(callback);
        }
        if (escucha != null)
            locationManager.removeUpdates(escucha);
        return Tasks.forResult(null);
    }
}
