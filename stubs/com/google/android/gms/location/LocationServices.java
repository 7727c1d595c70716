package com.google.android.gms.location;

import android.app.Activity;

/** Stand-in for Google Play services location: hands out the device-backed client. */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
