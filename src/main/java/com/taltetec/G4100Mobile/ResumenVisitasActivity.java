/*
 * Shows the visits for one day as a list of clients, optionally filtered by an agent chosen from a
 * spinner. onCreate fills the date field with today's date, wires the date picker and the spinner,
 * and starts a BuscadorTask; each later date or agent change starts another one. The task builds a
 * date-range and agent filter, posts it off the main thread, and hands the raw reply back to
 * resultado through a weak reference. resultado rebuilds the rows and hides the progress view.
 * Every failure ends in a lost-connection dialog that leads back to the login screen.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumenVisitasActivity extends AppCompatActivity {

    private Spinner spAgente;
    private ViewGroup lista;
    private EditText etFecha;
    private View progres;
    private TextView tvMostrando, tvTotal, tveTotal;
    /**
     * Agent id sent with every search; it starts as the logged-in agent and is replaced whenever
     * the spinner selection changes.
     */
    private long agente = ConexionSW.getAgente();

    /**
     * Funcion llamada al crearse la activity
     *
     * @param savedInstanceState Bundle con el Activity creado.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activities_buscador_fecha);

        lista = findViewById(R.id.lista);
        progres = findViewById(R.id.progressBar);
        etFecha = findViewById(R.id.etFecha);
        tvMostrando = findViewById(R.id.tvMostrando);
        tvTotal = findViewById(R.id.tvTotal);
        tveTotal = findViewById(R.id.tveTotal);
        tveTotal.setVisibility(View.GONE);
        tvTotal.setVisibility(View.GONE);
        spAgente = findViewById(R.id.spAgente);

        // The spinner is only made visible and filled when there are agents to choose from;
        // otherwise searches keep using the logged-in agent.
        if (ConexionSW.getResumenesAgente().size() > 0) {
            spAgente.setVisibility(View.VISIBLE);
            ArrayAdapter<DatoIdCodCadena> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getResumenesAgente());
            spAgente.setAdapter(adapter);
            spAgente.setSelection(0);
            spAgente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen agent so that later date changes also filter by it, then
                    // searches again for the date currently shown.
                    agente = ((DatoIdCodCadena) spAgente.getSelectedItem()).getId();
                    new BuscadorTask(ResumenVisitasActivity.this, etFecha.getText().toString(), agente).execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        final MyDatePicker myDatePicker = new MyDatePicker();
        myDatePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (datePicker != null) {
                    // Reads the picker itself; getMonth is zero-based, so 1 is added to write
                    // dd-MM-yyyy, the exact shape the task slices apart.
                    etFecha.setText(String.format("%02d-%02d-%d", datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));
                    // The progress view is shown and the counter reset before the query, so the
                    // old rows are not read as the new day's result.
                    showProgress(true);
                    tvMostrando.setText("0");
                    new BuscadorTask(ResumenVisitasActivity.this, etFecha.getText().toString(), agente).execute();
                }
            }
        });
        // Today's date in dd-MM-yyyy; BuscadorTask depends on this exact layout, since it cuts the
        // string at fixed positions.
        etFecha.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        etFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current text so the dialog opens on the date already chosen.
                myDatePicker.setDato(etFecha.getText().toString());
                myDatePicker.show(getFragmentManager(), "datePicker");
            }
        });

        // Not focusable, so a tap goes straight to the click listener instead of opening the
        // keyboard for typing.
        etFecha.setFocusable(false);

        showProgress(true);
        tvMostrando.setText("0");
        // First search, for today and the default agent.
        new BuscadorTask(this, etFecha.getText().toString(), agente).execute();
    }

    /**
     * Procesa lo que devuelve el servidor.
     *
     * @param s Resultado de la ejecucion del task.
     */
    protected void resultado(String s) {
        // A null or unparseable reply, or one whose estado is not ok, is shown as a lost
        // connection that sends the user back to login.
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.get("estado").equals("ok")) {
                // Old rows are removed only on success, so a failed reply leaves the previous list
                // in place behind the dialog.
                lista.removeAllViews();
                final JSONArray jsonArray = jsonObject.getJSONArray("listado");
                for (int i = 0; i < jsonArray.length(); i++) {
                    View v = View.inflate(this, R.layout.visita_fecha, null);
                    TextView tvCliente = v.findViewById(R.id.tvCliente);
                    // If the person has no readable nombre, the row falls back to just the code in
                    // brackets; if cod is also missing, the exception escapes to the outer catch
                    // and shows the dialog.
                    try {
                        tvCliente.setText("[" + jsonArray.getJSONObject(i).getJSONObject("id_persona").getString("cod") + "] " + jsonArray.getJSONObject(i).getJSONObject("id_persona").getString("nombre"));
                    } catch (Exception e) {
                        tvCliente.setText("[" + jsonArray.getJSONObject(i).getJSONObject("id_persona").getString("cod") + "]");
                    }
                    // The id is captured per row so each click opens ClienteActivity for that
                    // row's own person.
                    final long id = jsonArray.getJSONObject(i).getJSONObject("id_persona").getLong("id");
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ResumenVisitasActivity.this, ClienteActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        }
                    });
                    lista.addView(v);
                }
                tvMostrando.setText(String.valueOf(jsonArray.length()));
                showProgress(false);
            } else {
                // A non-ok estado is turned into an exception so it takes the same dialog path as
                // a parse error.
                throw new JSONException(jsonObject.getString("estado"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(ResumenVisitasActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ResumenVisitasActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Funcion que oculta el formulario y muestra un texto de cargando
     *
     * @param show <b>true</b> para ocultar y <b>false</b> para visualitzar.
     */
    private void showProgress(final boolean show) {
        // Visibility is set at once and set again when each fade ends, so the list and the
        // progress view finish in opposite states.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lista.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progres.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Runs one search off the main thread; busqueda must be a dd-MM-yyyy date.
     */
    public static class BuscadorTask extends AsyncTask<Void, Void, String> {

        private final String busqueda;
        private final long agente;
        /**
         * A weak reference lets the activity be collected if it is closed while the request runs;
         * the reply is then dropped.
         */
        private final WeakReference<ResumenVisitasActivity> activity;

        BuscadorTask(ResumenVisitasActivity activity, String busqueda, long agente) {
            this.busqueda = busqueda;
            this.agente = agente;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Vector<String> clavesField = new Vector<>();
                Vector<String> valoresField = new Vector<>();
                clavesField.add("campos");

                JSONArray campos = new JSONArray();
                campos.put("id_persona");

                valoresField.add(campos.toString());

                clavesField.add("filtro");
                JSONObject obFiltro = new JSONObject();
                obFiltro.put("inicio", 0);

                JSONArray filtro = new JSONArray();
                obFiltro.put("filtro", filtro);

                JSONObject inicio = new JSONObject();
                // Both day bounds come from slicing busqueda: for "DD-MM-YYYY", substring(6) gives
                // "YYYY", substring(2, 6) gives "-MM-" and substring(0, 2) gives "DD". That makes
                // the lower bound "YYYY-MM-DD 00:00:00", and the upper bound built below ends in
                // 23:59:59.
                inicio.put("campo", "fecha");

                // dd-MM-yyyy -> yyyy-MM-dd
                inicio.put("valor", busqueda.substring(6) + busqueda.substring(2, 6) + busqueda.substring(0, 2) + " 00:00:00");

                inicio.put("tipo", 3);
                filtro.put(inicio);

                JSONObject fin = new JSONObject();
                fin.put("campo", "fecha");

                fin.put("valor", busqueda.substring(6) + busqueda.substring(2, 6) + busqueda.substring(0, 2) + " 23:59:59");

                fin.put("tipo", 4);
                filtro.put(fin);

                JSONObject porAgente = new JSONObject();
                porAgente.put("campo", "id_agente");
                // The agent id is sent as a string, like the other filter values.
                porAgente.put("valor", String.valueOf(agente));
                porAgente.put("tipo", 0);
                filtro.put(porAgente);

                valoresField.add(obFiltro.toString());

                // Any exception, including one from the post, returns null, which resultado
                // reports as a lost connection.
                return ConexionSW.post("referencias_comerciales/listar/", clavesField, valoresField);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String s) {
            // Runs on the main thread and is skipped once the activity has been collected.
            if (activity.get() != null) {
                activity.get().resultado(s);
            }
        }

    }
}
