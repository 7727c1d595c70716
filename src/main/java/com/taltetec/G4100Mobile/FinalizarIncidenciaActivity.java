/*
 * Lets the user pick a date and time, defaulting to the current moment, plus optional
 * observations, and saves them for the record whose id came in the intent. Both pickers write into
 * the shared gregorianCalendar and mirror the value in their text fields. The floating button
 * swaps the form for a progress view and starts FinalizarTask. That task posts the timestamp as
 * the "salida" column to incidencias/guardar/<id> and, only if that is accepted and observations
 * were typed, posts an observations record. onPostExecute then either returns RESULT_OK and
 * finishes, or shows a lost-connection alert that leads to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.fechahora.MyTimePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinalizarIncidenciaActivity extends AppCompatActivity {

    /**
     * Record id taken from the "id" extra, -1 when the extra is absent. It is appended to the
     * incidencias/guardar/ path and sent again as id_incidencia.
     */
    long id;
    /**
     * Holds the chosen date and time. It starts at the moment the activity object is created, and
     * each picker updates only its own fields, so the two pickers can be used in either order.
     */
    GregorianCalendar gregorianCalendar=new GregorianCalendar();
    private View lista, progres;
    private EditText etFecha,etHora,etObservaciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_incidencia);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        id=getIntent().getLongExtra("id",-1);

        etFecha=findViewById(R.id.etFecha);
        etHora=findViewById(R.id.etHora);
        etObservaciones=findViewById(R.id.etObservaciones);
        progres=findViewById(R.id.progressBar);
        lista=findViewById(R.id.lista);

        final MyDatePicker myDatePicker=new MyDatePicker();
        myDatePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (view != null) {
                    // DatePicker months are zero-based, hence the +1 for display: month index 0
                    // shows as "01". The calendar below takes the zero-based value unchanged.
                    etFecha.setText(String.format("%02d-%02d-%d",view.getDayOfMonth(),view.getMonth()+1, view.getYear()));
                    gregorianCalendar.set(Calendar.DAY_OF_MONTH,view.getDayOfMonth());
                    gregorianCalendar.set(Calendar.MONTH,view.getMonth());
                    gregorianCalendar.set(Calendar.YEAR,view.getYear());
                }
            }
        });
        // Starts at today's date in the same dd-MM-yyyy layout the picker writes, matching the
        // calendar's initial value.
        etFecha.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        etFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDatePicker.setDato(etFecha.getText().toString());
                myDatePicker.show(getFragmentManager(), "datePicker");
            }
        });
        // Not focusable, so a tap reaches the click listener that opens the picker instead of the
        // keyboard; the text only changes through the picker.
        etFecha.setFocusable(false);

        final MyTimePicker myTimePicker=new MyTimePicker();
        myTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                if (timePicker != null) {
                    // Example: 9 h 5 min is shown as "09:05".
                    etHora.setText(String.format("%02d:%02d",timePicker.getCurrentHour(),timePicker.getCurrentMinute()));
                    // the picker returns the hour in 24-hour form
                    gregorianCalendar.set(Calendar.HOUR_OF_DAY,timePicker.getCurrentHour());
                    gregorianCalendar.set(Calendar.MINUTE,timePicker.getCurrentMinute());
                }
            }
        });
        etHora.setText(new SimpleDateFormat("HH:mm").format(new Date()));
        etHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTimePicker.show(getFragmentManager(), "timePicker");
            }
        });
        // Same as the date field: the text is edited only through the time picker.
        etHora.setFocusable(false);

        FloatingActionButton finalizar = findViewById(R.id.faListo);
        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress(true);
                // The progress view stays up until onPostExecute hides it, so the list cannot be
                // edited while the request runs.
                new FinalizarTask(FinalizarIncidenciaActivity.this).execute();
            }
        });

    }

    /**
     * Swaps the form and the progress indicator. Visibility is set at once, then alpha fades over
     * the platform's short animation time, and each end listener sets the visibility again once
     * its fade finishes.
     */
    private void showProgress(final boolean show) {
        int velocidadAnimacion = getResources().getInteger(android.R.integer.config_shortAnimTime);

        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate()
                .setDuration(velocidadAnimacion)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lista.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate()
                .setDuration(velocidadAnimacion)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progres.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Runs up to two posts off the UI thread and reports whether every post it sent was accepted.
     * The activity is held only weakly; if it is gone during doInBackground, activity.get() yields
     * null and the resulting exception ends in the catch with a false result.
     */
    public static class FinalizarTask extends AsyncTask<Void,Void,Boolean>{

        private final WeakReference<FinalizarIncidenciaActivity> activity;

        FinalizarTask(FinalizarIncidenciaActivity activity){
            this.activity=new WeakReference<>(activity);
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            try{
                // campos and valores are parallel: the name at each index goes with the value at
                // the same index. Here "campos" pairs with a JSON array of column names, and
                // "datos" pairs with a JSON array of values in the same column order.
                Vector<String> campos=new Vector<>();
                Vector<String> valores=new Vector<>();

                campos.add("campos");
                JSONArray columnas=new JSONArray();
                columnas.put("salida");
                valores.add(columnas.toString());

                campos.add("datos");
                JSONArray datos=new JSONArray();
                // Seconds are always written as 00, so a calendar still holding its creation time,
                // e.g. 10:15:42, is sent as 10:15:00.
                datos.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(activity.get().gregorianCalendar.getTimeInMillis())));
                valores.add(datos.toString());

                // Each post counts only with an "estado" of "ok"; otherwise the screen stays open.
                String resultado=ConexionSW.post("incidencias/guardar/"+activity.get().id,campos,valores);
                // A reply without an "estado" key makes getString throw, which the catch also
                // turns into false.
                if (resultado==null || !new JSONObject(resultado).getString("estado").equals("ok"))
                    return false;

                // The observations record is only sent when the text is non-empty.
                if (activity.get().etObservaciones.getText().length()>0){
                    // The vectors are reused for the second post, so they are cleared first;
                    // otherwise the first request's pairs would be sent again ahead of the new
                    // ones.
                    campos.clear();
                    valores.clear();
                    campos.add("campos");
                    columnas=new JSONArray();
                    columnas.put("id_incidencia");
                    columnas.put("fecha_hora");
                    columnas.put("id_agente");
                    columnas.put("observaciones");
                    valores.add(columnas.toString());

                    campos.add("datos");
                    datos=new JSONArray();
                    datos.put(String.valueOf(activity.get().id));
                    datos.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(activity.get().gregorianCalendar.getTimeInMillis())));
                    // All four values go as strings, including the numeric id and the value from
                    // ConexionSW.getAgente().
                    datos.put(String.valueOf(ConexionSW.getAgente()));
                    datos.put(activity.get().etObservaciones.getText().toString());
                    valores.add(datos.toString());

                    // The path ends in 0 and the incident id travels in the id_incidencia column
                    // instead. With observations, the task's result is this post's outcome; the
                    // first post has already been accepted and stays saved even if this one fails.
                    resultado=ConexionSW.post("observaciones_incidencias_Resultado/guardar/0",campos,valores);
                    return resultado!=null && new JSONObject(resultado).getString("estado").equals("ok");
                }
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean finalizada) {
            // Nothing is done if the activity has been destroyed meanwhile.
            if (activity.get()!=null) {
                activity.get().showProgress(false);
                if (!finalizada) {
                    // Not closed: the lost-connection dialog, then LoginActivity.
                    Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(activity.get(), LoginActivity.class);
                                    // CLEAR_TOP brings an existing LoginActivity in the back stack
                                    // to the top and closes the activities above it.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.get().startActivity(i);
                                }
                            });
                    return;
                }
                // The original intent is handed back with RESULT_OK, so the caller gets the same
                // extras, including "id".
                Intent i = activity.get().getIntent();
                activity.get().setResult(RESULT_OK, i);
                activity.get().finish();
            }
        }
    }
}
