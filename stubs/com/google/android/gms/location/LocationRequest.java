package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationRequest: the interval and minimum displacement. */
public class LocationRequest {
    /**
     * Zero unless set; Play services defaults to one hour.
     */
    long intervalo;
    float desplazamientoMinimo;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        intervalo = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float metros) {
        desplazamientoMinimo = metros;
        return this;
    }
}
