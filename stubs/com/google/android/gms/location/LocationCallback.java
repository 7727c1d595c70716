package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationCallback: receives each new location. */
public abstract class LocationCallback {
    /**
     * Abstract here; in Play services it has an empty default.
     */
    public abstract void onLocationResult(LocationResult result);
}
