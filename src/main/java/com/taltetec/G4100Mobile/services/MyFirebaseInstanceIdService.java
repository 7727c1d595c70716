/*
 * Forwards each new Firebase messaging token to ConexionSW.setToken once the base class has
 * handled it.
 */
package com.taltetec.G4100Mobile.services;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        ConexionSW.setToken(s);

    }
}
