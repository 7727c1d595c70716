/*
 * Builds and shows one-shot AlertDialogs for alerts, information and OK/Cancel confirmation, each
 * with a fixed title string resource and the caller's message. The two-argument forms delegate
 * with a null listener. All share the same builder setup and swallow any exception raised while
 * showing, so callers get no result back and learn of the user's choice only through the
 * listeners.
 */
package com.taltetec.G4100Mobile.dialogos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.taltetec.G4100Mobile.R;

public class Dialogos {
    public static void mostrarDialogoAlerta(Context context, String mensaje) {
        mostrarDialogoAlerta(context, mensaje, null);
    }
    public static void mostrarDialogoAlerta(Context context, String mensaje, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alerta;
        // From API 21 (Lollipop) the Material alert theme is applied; older devices get the
        // context's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alerta = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        else
            alerta = new AlertDialog.Builder(context);
        // Any exception from building or showing is printed and dropped; the method returns
        // normally either way.
        try {
            alerta.setTitle(R.string.alerta)
                    .setMessage(mensaje)
                    .setPositiveButton(android.R.string.ok,listener)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void mostrarDialogoInformacion(Context context, String mensaje) {
        mostrarDialogoInformacion(context, mensaje, null);
    }
    public static void mostrarDialogoInformacion(Context context, String mensaje, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alerta;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alerta = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        else
            alerta = new AlertDialog.Builder(context);
        try {
            alerta.setTitle(R.string.informacion)
                    .setMessage(mensaje)
                    .setPositiveButton(android.R.string.ok,listener)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    public static void mostrarDialogoOkCancelar(Context context, String mensaje, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listenerCancelar) {
        AlertDialog.Builder alerta;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alerta = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        else
            alerta = new AlertDialog.Builder(context);
        // Either button dismisses the dialog after its listener, if any, runs; this dialog has no
        // icon, unlike the other two.
        try {
            alerta.setTitle(R.string.confirmacion)
                    .setMessage(mensaje)
                    .setPositiveButton(android.R.string.ok,listener)
                    .setNegativeButton(android.R.string.cancel,listenerCancelar)
                    .show();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
