package com.taltetec.G4100Mobile.utilities;

import android.content.Context;
import android.os.Vibrator;

public class Utilidades {
    public static void vibrar(Context contexto, long milisegundos) {
        Vibrator vibrator = (Vibrator) contexto.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission. The milliseconds form of vibrate is deprecated on newer
        // API levels.
        vibrator.vibrate(milisegundos);
    }
}
