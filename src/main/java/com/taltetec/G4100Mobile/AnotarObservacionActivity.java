/*
 * Saves a free-text note for the record whose id arrives in the launching intent, posting it to
 * the server as either an internal or a public observation depending on the radio button. Tapping
 * the floating button swaps the form for a spinner and starts GuardarTask. GuardarTask builds a
 * column-name array and a matching value array, posts them, and treats any non-null response as
 * success. On success the activity returns RESULT_OK with its own launching intent and closes; on
 * failure it shows the lost-connection alert, whose button opens LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;

public class AnotarObservacionActivity extends AppCompatActivity {

    EditText etObservaciones;
    RadioButton rbInterna;
    /**
     * Record id read from the "id" extra; it is 0 when the extra is absent and is then sent as
     * "0".
     */
    long id;
    /**
     * progres is the spinner shown while saving and lista is the form it replaces; showProgress
     * toggles the pair together.
     */
    View progres;
    View lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anotar_observacion);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        id = getIntent().getLongExtra("id",0);
        etObservaciones = findViewById(R.id.etObservaciones);
        rbInterna = findViewById(R.id.rbInterna);
        progres = findViewById(R.id.progressBar);
        lista = findViewById(R.id.lista);
        FloatingActionButton faListo = findViewById(R.id.faListo);
        faListo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One save at a time: the button stays disabled while the task runs.
                view.setEnabled(false);
                showProgress(true);
                new GuardarTask(AnotarObservacionActivity.this).execute();
            }
        });
    }

    /**
     * Each view's visibility is set at once and set again when its alpha animation ends, so the
     * final state matches show whatever the fade did.
     */
    private void showProgress(final boolean show) {
        // Fade between the content and the progress spinner.
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lista.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progres.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Does the post off the main thread and reports back on it; any exception during the request,
     * including reading the activity's views, yields false.
     */
    public static class GuardarTask extends AsyncTask<Void,Void,Boolean>{

        /**
         * Use a weak reference to the target {@link Activity} so that it can be garbage collected when destroyed.
         */
        private final WeakReference<AnotarObservacionActivity> activity;

        GuardarTask(AnotarObservacionActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Vector<String> campos = new Vector<>();
                Vector<String> valores = new Vector<>();

                // Keys and values travel as two parallel vectors matched by position: "campos"
                // pairs with the JSON array of column names and "datos" with the JSON array of
                // values.
                campos.add("campos");
                JSONArray columnas = new JSONArray();
                columnas.put("id_incidencia");
                columnas.put("id_agente");
                columnas.put("observaciones");
                valores.add(columnas.toString());
                campos.add("datos");
                JSONArray datos = new JSONArray();
                // These values must stay in the same order as the names in columnas, e.g.
                // ["42","7","text"] for id_incidencia, id_agente, observaciones.
                datos.put(String.valueOf(activity.get().id));
                // The agent id comes from ConexionSW's shared state, not from this screen.
                datos.put(String.valueOf(ConexionSW.getAgente()));
                datos.put(activity.get().etObservaciones.getText().toString());
                valores.add(datos.toString());

                // The endpoint path picks the internal or public observations resource from
                // rbInterna, then appends "/guardar/0".
                String resultado = ConexionSW
                        .post((activity.get().rbInterna.isChecked()?"observaciones_incidencias_internas"
                                      :"observaciones_incidencias_publicas")+"/guardar/0",
                              campos,
                              valores);
                // Only a null response counts as failure; the response text itself is not
                // inspected.
                return resultado != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If the activity has already been collected, the result is dropped and nothing is
            // shown.
            if (activity.get() != null) {
                if (result) {
                    activity.get().showProgress(false);
                    Intent intent = activity.get().getIntent();
                    // The caller gets back its own launching intent, including the "id" extra it
                    // sent.
                    activity.get().setResult(RESULT_OK, intent);
                    activity.get().finish();
                } else {
                    Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida),
                                          new DialogInterface.OnClickListener() {
                                              @Override
                                              public void onClick(DialogInterface dialog, int which) {
                                                  Intent i = new Intent(activity.get(), LoginActivity.class);
                                                  // FLAG_ACTIVITY_CLEAR_TOP removes any activities
                                                  // above an existing LoginActivity in the task
                                                  // instead of stacking a new copy on top.
                                                  i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                  activity.get().startActivity(i);
                                              }
                                          });
                }
            }
        }
    }
}
