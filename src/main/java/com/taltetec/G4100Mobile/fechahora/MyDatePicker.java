/*
 * Shows a date picker in a dialog built from the datepicker layout and reports the outcome through
 * a single OnDateChangedListener. The caller sets dato, an initial date string, before the
 * fragment creates its dialog, since onCreateDialog reads dato only then.
 */
package com.taltetec.G4100Mobile.fechahora;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.taltetec.G4100Mobile.R;

public class MyDatePicker extends DialogFragment {
    DatePicker.OnDateChangedListener onDateChangedListener = null;
    String dato = "";
    public void setDato(String dato) {
        this.dato = dato;
    }
    public String getDato(){ return dato; }

    public void setOnDateChangedListener(DatePicker.OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Crea un dialogo con día,mes,año como diseño
        View v = getActivity().getLayoutInflater().inflate(R.layout.datepicker, null);
        final AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setView(v).create();
        final DatePicker dp = v.findViewById(R.id.dialog_date_datePicker);
        // Strings shorter than 10 characters leave the picker at its default; otherwise characters
        // 0-1 are the day, 3-4 the month and 6-9 the year, and a month field of 12 becomes index
        // 11 because DatePicker months start at 0. Those positions must hold digits or parseInt
        // throws.
        if (dato.length() > 9)
            dp.updateDate(Integer.parseInt(dato.substring(6,10)),
                    Integer.parseInt(dato.substring(3,5))-1,
                    Integer.parseInt(dato.substring(0,2)));
        Button bAceptar = v.findViewById(R.id.bOk);
        bAceptar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // OK hands over the picker itself with zeroed numbers, so the listener
                        // must read the chosen date from the view; Cancel passes a null view,
                        // which is how the listener tells the two apart.
                        if (onDateChangedListener != null)
                            onDateChangedListener.onDateChanged(dp, 0, 0, 0);
                        alert.cancel();
                    }
                });

        Button bAbandonar = v.findViewById(R.id.bCancel);
        bAbandonar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDateChangedListener != null)
                    onDateChangedListener.onDateChanged(null, 0, 0, 0);
                alert.cancel();
            }
        });
        return alert;
    }
}
