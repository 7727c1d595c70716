package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's client (Google's push servers can't be reached here).
 * It hands out a token made at random once per process, as a completed Task.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instancia = new FirebaseMessaging();
    /**
     * New each process; the real token survives restarts.
     */
    private static final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return instancia;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
