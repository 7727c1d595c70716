/*
 * Form for recording a visit to a reference point passed in the launching Intent. The user sets
 * date, time and observations, sees the truncated distance from the position held in ConexionSW to
 * the reference, and submits with the floating button. The date and time pickers update both the
 * visible text fields and gregorianCalendar, but only the calendar is sent, together with the
 * observations, the Intent id, the agent and the reference coordinates. GuardarTask posts these
 * off the UI thread through a weak reference. On success the activity returns RESULT_OK with its
 * own launch Intent and finishes; otherwise a lost-connection dialog leads to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.api.MyGoogleAPI;
import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.fechahora.MyTimePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.json.JSONArray;

/**
 * Formulario para enviar una visita.
 */
public class VisitaActivity extends AppCompatActivity {
    final int GPS=0;
    private EditText etFecha, etHora;
    private EditText etObservaciones;
    private TextView tvDistancia;
    /**
     * Taken from the Intent extra "id", or -1 when absent, and sent as id_persona.
     */
    long id;
    /**
     * Reference coordinates from the Intent, 0 when absent; they are used for the distance and
     * sent unchanged as latitud and longitud.
     */
    double latitud, longitud;
    /**
     * Here lista is the form container, hidden while saving.
     */
    private View progres, lista;

    /**
     * Holds the chosen visit date and time, starting at the moment the activity is built, so
     * pickers left unchanged send that moment. GuardarTask reads this calendar, not the text of
     * etFecha or etHora.
     */
    GregorianCalendar gregorianCalendar=new GregorianCalendar();

    /**
     * Creación activity.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent=getIntent();
        id=intent.getLongExtra("id", -1);
        latitud=intent.getDoubleExtra("latitud", 0);
        longitud=intent.getDoubleExtra("longitud", 0);

        etFecha=findViewById(R.id.etFecha);
        etHora=findViewById(R.id.etHora);
        etObservaciones=findViewById(R.id.etObservaciones);
        tvDistancia=findViewById(R.id.tvDistancia);
        progres=findViewById(R.id.progressBar);
        lista=findViewById(R.id.lista);

        tvDistancia.setText("-");

        // Configurar la fecha y hora
        final MyDatePicker datePicker=new MyDatePicker();
        datePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if(datePicker!=null) {
                    // Text and calendar are updated together. The month is zero-based in both the
                    // picker and the calendar, so only the text adds 1: day 5 with month 2 shows
                    // as "05-03-" followed by the year.
                    etFecha.setText(String.format("%02d-%02d-%d", datePicker.getDayOfMonth(), (datePicker.getMonth()+1), datePicker.getYear()));
                    gregorianCalendar.set(GregorianCalendar.DATE, datePicker.getDayOfMonth());
                    gregorianCalendar.set(GregorianCalendar.MONTH, datePicker.getMonth());
                    gregorianCalendar.set(GregorianCalendar.YEAR, datePicker.getYear());
                }
            }
        });
        // The initial text uses the same dd-MM-yyyy shape the listener writes, because setDato
        // receives this text back each time the picker reopens.
        etFecha.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        etFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setDato(etFecha.getText().toString());
                datePicker.show(getFragmentManager(), "datePicker");
            }
        });
        // Not focusable, so a tap fires the click listener and opens the picker instead of
        // allowing typed edits.
        etFecha.setFocusable(false);
        final MyTimePicker timePicker=new MyTimePicker();
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                if(timePicker!=null) {
                    // Hour 9 and minute 7 show as "09:07"; the calendar's seconds are not touched
                    // here.
                    etHora.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                    gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    gregorianCalendar.set(GregorianCalendar.MINUTE, timePicker.getCurrentMinute());
                }
            }
        });
        etHora.setText(new SimpleDateFormat("HH:mm").format(new Date()));
        etHora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePicker.setDato(etHora.getText().toString());
                timePicker.show(getFragmentManager(), "timePicker");
            }
        });
        etHora.setFocusable(false);

        // Calcular la distancia desde la posición actual a la referencia
        Location referencia=new Location(""), actual=new Location("");
        referencia.setLatitude(latitud);
        referencia.setLongitude(longitud);
        actual.setLatitude(ConexionSW.latitud);
        actual.setLongitude(ConexionSW.longitud);
        // The distance is truncated to a whole number and shown with " m", so 152.9 gives "152 m".
        // Missing extras or an unset position in ConexionSW feed zeros in as coordinates.
        double dist= MyGoogleAPI.distancia(referencia, actual);
        tvDistancia.setText(String.valueOf((long) dist)+" m");

        FloatingActionButton enviar=findViewById(R.id.faListo);
        enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is hidden before the request starts, and each tap starts a new
                // GuardarTask.
                showProgress(true);
                new GuardarTask(VisitaActivity.this).execute((Void) null);
            }
        });
    }

    /**
     * Muestra el progres y esconde el formulario.
     * @param show Si mostrar o esconder el listado.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // As in the listing screens, visibility is set immediately and again when the fade ends,
        // so the final state matches show.
        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lista.setVisibility(show ? View.GONE : View.VISIBLE);
                        }
                    });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progres.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Tarea en segundo plano.
     */
    public static class GuardarTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<VisitaActivity> activity;

        GuardarTask(VisitaActivity activity) {
            this.activity=new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... nada) {
            try {
                Vector<String> name=new Vector<>();
                Vector<String> value=new Vector<>();
                // campos and datos are parallel arrays: the i-th value in datos belongs to the
                // i-th field name in campos, so the six puts must keep the same order.
                name.add("campos");
                JSONArray campos=new JSONArray();
                campos.put("id_persona");
                campos.put("id_agente");
                campos.put("fecha");
                campos.put("comentario");
                campos.put("latitud");
                campos.put("longitud");
                value.add(campos.toString());
                name.add("datos");
                JSONArray datos=new JSONArray();
                // Every value is sent as a string. If the activity has been collected,
                // activity.get() is null, the exception is caught and the task returns false.
                datos.put(String.valueOf(activity.get().id));
                datos.put(String.valueOf(ConexionSW.getAgente()));
                // Seconds are written as a fixed 00, so 9:07 on the chosen day is sent as
                // "yyyy-MM-dd 09:07:00" filled with the calendar's date.
                datos.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(activity.get().gregorianCalendar.getTimeInMillis())));
                datos.put(activity.get().etObservaciones.getText().toString());
                datos.put(String.valueOf(activity.get().latitud));
                datos.put(String.valueOf(activity.get().longitud));
                value.add(datos.toString());

                // Success here means only that post returned a non-null response; its content is
                // not checked.
                return ConexionSW.post("referencias_comerciales/guardar/0", name, value)!=null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean resultado) {
            if(activity.get()!=null) {
                // On success the caller receives RESULT_OK with this activity's own launch Intent,
                // which carries the same id and coordinates back.
                if(resultado) {
                    activity.get().showProgress(false);
                    Intent intent = activity.get().getIntent();
                    activity.get().setResult(RESULT_OK, intent);
                    activity.get().finish();
                } else {
                    // On failure the progress indicator stays visible and the form stays hidden.
                    // The dialog's listener looks up the activity again at click time and opens
                    // LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
                    Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(activity.get(), LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.get().startActivity(intent);
                                }
                            });
                }
            }
        }
    }
}
