/*
 * Shows a 24-hour time picker in a dialog built from the timepicker layout and reports OK or
 * Cancel through one OnTimeChangedListener. dato, the initial time, must be set before the dialog
 * is created, since onCreateDialog reads it only then; the button handlers read the listener field
 * at click time.
 */
package com.taltetec.G4100Mobile.fechahora;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.taltetec.G4100Mobile.R;

public class MyTimePicker extends DialogFragment {
    TimePicker.OnTimeChangedListener onTimeChangedListener =null;
    String dato="";
    public void setDato(String dato) {
        this.dato = dato;
    }
    public void setOnTimeChangedListener(TimePicker.OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Creamos un dialogo con hora como diseño
        View v = getActivity().getLayoutInflater().inflate(R.layout.timepicker, null);
        final AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setView(v).create();
        final TimePicker tp = v.findViewById(R.id.dialog_time_timePicker);
        tp.setIs24HourView(true);
        // Strings of 5 or more characters are read as hour in characters 0-1 and minute in 3-4,
        // e.g. "08:30" sets 8 and 30; those positions must hold digits or parseInt throws. Shorter
        // strings keep the picker's current time.
        if (dato.length() > 4) {
            tp.setCurrentHour(Integer.parseInt(dato.substring(0,2)));
            tp.setCurrentMinute(Integer.parseInt(dato.substring(3,5)));
        }
        Button bAceptar = v.findViewById(R.id.bOk);
        bAceptar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // OK passes the picker with zeroed hour and minute, so
                                            // the listener reads the time from the view; Cancel
                                            // passes null instead.
                                            if (onTimeChangedListener!=null)
                                                onTimeChangedListener.onTimeChanged(tp,0,0);
                                            alert.cancel();
                                        }
                                    });

        Button bAbandonar = v.findViewById(R.id.bCancel);
        bAbandonar.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {
                                               if (onTimeChangedListener!=null)
                                                   onTimeChangedListener.onTimeChanged(null,0,0);
                                               alert.cancel();
                                           }
                                       });
        return alert;
    }
}
