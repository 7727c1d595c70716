package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;

/**
 * Stand-in for Google Play services' availability check: the location stand-in in
 * com.google.android.gms.location needs no Play services app, so it always answers SUCCESS.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instancia = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instancia;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** No error can be resolved by this stand-in, so there is no dialog to show. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
