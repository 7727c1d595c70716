package com.taltetec.G4100Mobile.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

public class Utilidades {
    public static void vibrar(Context contexto, long milisegundos) {
        Vibrator vibrator = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission. The milliseconds form of vibrate is deprecated on newer
        // API levels.
        vibrator.vibrate(milisegundos);
    }

    /**
     * The remembered password of the "login" preferences: "claveCifrada" decrypted, or the plain
     * "clave" that earlier versions kept (replaced at the next sign-in). "" when it can't be read,
     * e.g. after a backup is restored on another device, whose key store lacks the key.
     */
    public static String leerClave(SharedPreferences preferencias) {
        if (!preferencias.contains("claveCifrada"))
            return preferencias.getString("clave", "");
        try {
            String[] partes = preferencias.getString("claveCifrada", "").split(":");
            Cipher cifrador = Cipher.getInstance("AES/GCM/NoPadding");
            cifrador.init(Cipher.DECRYPT_MODE, llave(), new GCMParameterSpec(128, Base64.decode(partes[0], Base64.NO_WRAP)));
            return new String(cifrador.doFinal(Base64.decode(partes[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Keeps the password encrypted (AES-GCM) with a key of the Android key store, which never
     * leaves the device, and drops the plain copy. Without that key store (before Android 6) the
     * password is not kept.
     */
    public static void guardarClave(SharedPreferences.Editor editor, String clave) {
        editor.remove("clave");
        try {
            Cipher cifrador = Cipher.getInstance("AES/GCM/NoPadding");
            cifrador.init(Cipher.ENCRYPT_MODE, llave());
            byte[] cifrada = cifrador.doFinal(clave.getBytes("UTF-8"));
            editor.putString("claveCifrada", Base64.encodeToString(cifrador.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cifrada, Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            editor.remove("claveCifrada");
        }
    }

    /** The key store's AES key "clave", made on first use. */
    private static Key llave() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            throw new GeneralSecurityException("AndroidKeyStore sin AES");
        KeyStore almacen = KeyStore.getInstance("AndroidKeyStore");
        almacen.load(null);
        if (!almacen.containsAlias("clave")) {
            KeyGenerator generador = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generador.init(new KeyGenParameterSpec.Builder("clave", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generador.generateKey();
        }
        return almacen.getKey("clave", null);
    }
}
