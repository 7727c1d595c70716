/*
 * Shows a form to create or edit one incidencia and sends it to the server through ConexionSW.
 * onCreate wires the views and fills the three spinners from lists returned by ConexionSW. When an
 * id over 0 is passed, it starts IncidenciaTask, whose reply goes to resultado to fill the form
 * and both date calendars. Tapping a date field opens a date picker and then a time picker, and
 * both write through gcEditando into the calendar of the tapped field. The floating button runs
 * GuardarTask, which posts the form and calendars and closes the screen on success. A failed load
 * or save shows the lost-connection dialog, which leads to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.fechahora.MyTimePicker;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditarIncidenciaActivity extends AppCompatActivity {
    /**
     * Id of the incidencia being edited, read from the "id" extra, which defaults to 0. A value of
     * 0 means a new one: nothing is loaded, and the save adds the creation-only fields and posts
     * to "incidencias/guardar/0".
     */
    long id;
    /**
     * Both calendars hold the chosen dates, with year 0 marking an empty date. They are built in
     * onCreate for a new incidencia, or in resultado once a loaded one arrives, so they are null
     * until then when editing.
     */
    GregorianCalendar gcActivacion;
    GregorianCalendar gcPrevista;
    /**
     * Refers to the same object as gcActivacion or gcPrevista, chosen on each field click, so
     * picker edits land directly in that calendar.
     */
    GregorianCalendar gcEditando;
    /**
     * Sent as "persona" only when creating; it is ignored for an existing incidencia.
     */
    long idPersona;
    protected EditText etDescripcion;
    protected Spinner spResponsable;
    protected Spinner spTipo;
    protected Spinner spClasificacion;
    /**
     * The date field being edited, set on click. The picker listeners assume a click has already
     * set it and gcEditando.
     */
    EditText etFechaEditando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_incidencia);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent i = getIntent();
        id = i.getLongExtra("id", 0);
        idPersona = i.getLongExtra("id_persona", 0);

        // Both views must be found here, before any showProgress call below uses them.
        progres = findViewById(R.id.progressBar);
        lista = findViewById(R.id.lista);

        etDescripcion = findViewById(R.id.etDescripcion);
        spResponsable = findViewById(R.id.spResponsable);
        spTipo = findViewById(R.id.spTipo);
        spClasificacion = findViewById(R.id.spClasificacion);

        // A single date picker and time picker are shared by both date fields; etFechaEditando and
        // gcEditando decide which field they fill.
        final MyDatePicker mdp = new MyDatePicker();
        final MyTimePicker mtp = new MyTimePicker();

        mdp.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A null view clears the field and marks the calendar empty by setting year 0.
                if (view==null) {
                    etFechaEditando.setText("");
                    gcEditando.set(Calendar.YEAR, 0);
                } else {
                    // Writes only the date part, dd-MM-yyyy (10 characters), with month + 1
                    // because DatePicker months start at 0; the time is appended afterwards.
                    etFechaEditando.setText(String.format("%02d-%02d-%d", view.getDayOfMonth(), view.getMonth() + 1, view.getYear()));
                    gcEditando.set(Calendar.DAY_OF_MONTH, view.getDayOfMonth());
                    gcEditando.set(Calendar.MONTH, view.getMonth());
                    gcEditando.set(Calendar.YEAR, view.getYear());

                    // A 16-character value is a full "dd-MM-yyyy HH:mm", so characters from index
                    // 11 give "HH:mm" to preload the time picker.
                    if (mdp.getDato().length() == 16)
                        mtp.setDato(mdp.getDato().substring(11));
                    // Opening the time picker right after a date is chosen chains the two pickers
                    // into one date-and-time entry.
                    mtp.show(getFragmentManager(), "timePicker");
                }
            }
        });
        mtp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                if (view==null) {
                    etFechaEditando.setText("");
                    gcEditando.set(Calendar.YEAR, 0);
                } else {
                    // Appends " HH:mm" to the 10-character date, giving the 16-character form that
                    // the click handlers and resultado expect.
                    etFechaEditando.setText(etFechaEditando.getText().toString() + " " + String.format("%02d:%02d", view.getCurrentHour(), view.getCurrentMinute()));
                    gcEditando.set(Calendar.HOUR_OF_DAY, view.getCurrentHour());
                    gcEditando.set(Calendar.MINUTE, view.getCurrentMinute());
                }
            }
        });

        // The entry date is shown but never editable; the save does not send it.
        findViewById(R.id.etFechaEntrada).setEnabled(false);

        // With focus off, a tap reaches the click listener and opens the picker instead of giving
        // the field text focus.
        findViewById(R.id.etFechaActivacion).setFocusable(false);
        findViewById(R.id.etFechaActivacion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aliasing gcEditando to gcActivacion means the listeners update gcActivacion
                // itself, which GuardarTask later reads.
                etFechaEditando = (EditText)v;
                gcEditando = gcActivacion;
                // Only a complete 16-character value preloads the picker; an empty field leaves
                // whatever the picker already holds.
                if (etFechaEditando.getText().toString().length() == 16)
                    mdp.setDato(etFechaEditando.getText().toString());
                mdp.show(getFragmentManager(), "datePicker");
            }
        });

        findViewById(R.id.etFechaPrevista).setFocusable(false);
        findViewById(R.id.etFechaPrevista).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFechaEditando = (EditText)v;
                gcEditando = gcPrevista;
                if (etFechaEditando.getText().toString().length() == 16)
                    mdp.setDato(etFechaEditando.getText().toString());
                mdp.show(getFragmentManager(), "datePicker");
            }
        });


        FloatingActionButton fab = findViewById(R.id.faListo);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress bar before the save starts. On success the screen finishes;
                // on failure the dialog is shown.
                showProgress(true);
                new GuardarTask(EditarIncidenciaActivity.this).execute();
            }
        });

        // The adapters show the same lists that resultado searches with indexOf, so a selection
        // index matches an entry in the spinner.
        spResponsable.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getAgentes()));
        spTipo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getTiposInc()));
        spClasificacion.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getClasifInc()));

        // Editing loads from the server and ignores any saved state; the form stays hidden behind
        // the progress bar until resultado succeeds.
        if (id>0) {
            showProgress(true);
            new IncidenciaTask(this, id).execute();
        } else {
            // Year 0 marks "no date". GuardarTask checks for the normalised value 1 and sends an
            // empty string.
            gcActivacion = new GregorianCalendar();
            gcActivacion.set(GregorianCalendar.YEAR, 0);
            gcPrevista = new GregorianCalendar();
            gcPrevista.set(GregorianCalendar.YEAR, 0);
            // Recreated (e.g. on rotation): the dates picked before, which the restored fields show.
            if (savedInstanceState != null) {
                gcActivacion = (GregorianCalendar) savedInstanceState.getSerializable("gcActivacion");
                gcPrevista = (GregorianCalendar) savedInstanceState.getSerializable("gcPrevista");
            }

            ((TextView)findViewById(R.id.tvCodigo)).setText(getString(R.string.nuevo));
            ((TextView)findViewById(R.id.tvPersona)).setText(i.getStringExtra("persona"));
            ((EditText)findViewById(R.id.etFechaEntrada)).setText(getString(R.string.ahora));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // For an existing incidencia these may still be null before the load ends; onCreate only
        // restores them for a new one.
        outState.putSerializable("gcActivacion", gcActivacion);
        outState.putSerializable("gcPrevista", gcPrevista);
    }

    /**
     * Loads one incidencia by id on a background thread. The weak reference lets the activity be
     * released if it goes away before the reply arrives.
     */
    public static class IncidenciaTask extends AsyncTask<Void, Void, String> {
        private final long id;
        private final WeakReference<EditarIncidenciaActivity> activity;

        IncidenciaTask(EditarIncidenciaActivity activity, final long lId) {
            id = lId;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // claves holds parameter names and valores their values. The two vectors are
                // parallel, so entry n of one pairs with entry n of the other.
                Vector<String> claves = new Vector<>(), valores = new Vector<>();

                // Names the fields the server should return; resultado reads these keys from the
                // first entry of "listado".
                claves.add("campos");
                JSONArray campos = new JSONArray();
                campos.put("descripcion");
                campos.put("persona");
                campos.put("responsable");
                campos.put("prevista");
                campos.put("entrada");
                campos.put("activacion");
                campos.put("clasificacion");
                campos.put("tipo");
                valores.add(campos.toString());

                claves.add("filtro");
                // The filter starts at result 0 and holds one condition: campo "id", valor the id
                // as a string, tipo 0.
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                JSONArray filtros = new JSONArray();
                filtro.put("filtro", filtros);
                JSONObject filtroId = new JSONObject();
                filtroId.put("campo", "id");
                filtroId.put("valor", String.valueOf(id));
                filtroId.put("tipo", 0);
                filtros.put(filtroId);
                valores.add(filtro.toString());

                // Returns the raw reply text, or null when building or posting the request throws.
                return ConexionSW.post("incidencias/listar/", claves, valores);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String respuesta) {
            // If the activity is gone, the reply is dropped.
            if (activity.get() != null)
                activity.get().resultado(respuesta);
        }
    }

    /**
     * Fills the form from the list reply. Any failure ends in the catch, including a null reply, a
     * missing "listado", an empty list or a malformed date.
     */
    protected void resultado(final String respuesta) {
        try {
            JSONObject jo = new JSONObject(respuesta);
            JSONArray ja = jo.getJSONArray("listado");
            ((TextView)findViewById(R.id.etDescripcion)).setText(ja.getJSONObject(0).getString("descripcion"));
            ((TextView)findViewById(R.id.tvCodigo)).setText(ja.getJSONObject(0).getString("cod"));

            // If "nombre" is missing, the inner getString throws, and the label falls back to
            // "[cod]" alone.
            try {
                ((TextView) findViewById(R.id.tvPersona)).setText("[" + ja.getJSONObject(0).getJSONObject("persona").getString("cod") + "] " + ja.getJSONObject(0).getJSONObject("persona").getString("nombre"));
            } catch (Exception e) {
                ((TextView) findViewById(R.id.tvPersona)).setText("[" + ja.getJSONObject(0).getJSONObject("persona").getString("cod") + "]");
            }
            // Finds the spinner position by comparing against a DatoIdCodCadena built with only
            // the returned id and empty strings.
            spResponsable.setSelection(ConexionSW.getAgentes().indexOf(new DatoIdCodCadena(ja.getJSONObject(0).getJSONObject("responsable").getLong("id"), "", "")));
            spTipo.setSelection(ConexionSW.getTiposInc().indexOf(new DatoIdCodCadena(ja.getJSONObject(0).getJSONObject("tipo").getLong("id"), "", "")));
            ((TextView) findViewById(R.id.etFechaEntrada)).setText(ja.getJSONObject(0).getString("entrada"));
            // Date strings are read by fixed positions as dd-MM-yyyy HH:mm: day 0-2, month 3-5,
            // year 6-10, hour 11-13, minute 14-16. An empty string means no date.
            String fechaAct = ja.getJSONObject(0).getString("activacion");
            ((TextView) findViewById(R.id.etFechaActivacion)).setText(fechaAct);
            gcActivacion = new GregorianCalendar();
            if (fechaAct.length() == 0)
                gcActivacion.set(GregorianCalendar.YEAR, 0);
            else {
                gcActivacion.set(GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(fechaAct.substring(0, 2)));
                // Calendar months start at 0, so a text month of "03" is stored as 2.
                gcActivacion.set(GregorianCalendar.MONTH, Integer.parseInt(fechaAct.substring(3, 5)) - 1);
                gcActivacion.set(GregorianCalendar.YEAR, Integer.parseInt(fechaAct.substring(6, 10)));
                gcActivacion.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(fechaAct.substring(11, 13)));
                gcActivacion.set(GregorianCalendar.MINUTE, Integer.parseInt(fechaAct.substring(14, 16)));
            }
            String fechaPrev = ja.getJSONObject(0).getString("prevista");
            ((TextView) findViewById(R.id.etFechaPrevista)).setText(fechaPrev);
            gcPrevista = new GregorianCalendar();
            if (fechaPrev.length() == 0)
                gcPrevista.set(GregorianCalendar.YEAR, 0);
            else {
                gcPrevista.set(GregorianCalendar.DAY_OF_MONTH, Integer.parseInt(fechaPrev.substring(0, 2)));
                gcPrevista.set(GregorianCalendar.MONTH, Integer.parseInt(fechaPrev.substring(3, 5)) - 1);
                gcPrevista.set(GregorianCalendar.YEAR, Integer.parseInt(fechaPrev.substring(6, 10)));
                gcPrevista.set(GregorianCalendar.HOUR_OF_DAY, Integer.parseInt(fechaPrev.substring(11, 13)));
                gcPrevista.set(GregorianCalendar.MINUTE, Integer.parseInt(fechaPrev.substring(14, 16)));
            }
            spClasificacion.setSelection(ConexionSW.getClasifInc().indexOf(new DatoIdCodCadena(ja.getJSONObject(0).getJSONObject("clasificacion").getLong("id"), "", "")));
            // The progress bar is hidden only after every field is filled; on failure the form
            // stays hidden and the dialog appears.
            showProgress(false);
        } catch (final Exception e) {
            e.printStackTrace();
            // The dialog's button opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent i = new Intent(EditarIncidenciaActivity.this, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Posts the form on a background thread. The server pairs the "campos" names with the "datos"
     * values by position.
     */
    public static class GuardarTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<EditarIncidenciaActivity> activity;

        GuardarTask(EditarIncidenciaActivity activity) {
            this.activity = new WeakReference<>(activity);
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                Vector<String> claves = new Vector<>(), valores = new Vector<>();

                // Entry n of campos names entry n of datos, so both arrays must be added to in the
                // same order.
                claves.add("campos");
                JSONArray campos = new JSONArray();
                campos.put("descripcion");
                campos.put("responsable");
                campos.put("tipo");
                campos.put("activacion");
                campos.put("prevista");
                campos.put("clasificacion");
                // Only a new incidencia sends its initial responsible, its persona and its
                // anotador.
                if (activity.get().id==0) {
                    campos.put("responsable_inicial");
                    campos.put("persona");
                    campos.put("anotador");
                }

                valores.add(campos.toString());

                claves.add("datos");
                JSONArray datos = new JSONArray();
                datos.put(activity.get().etDescripcion.getText().toString());
                // Spinner selections are sent as the id of the selected DatoIdCodCadena, written
                // as a string.
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spResponsable.getSelectedItem()).getId()));
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spTipo.getSelectedItem()).getId()));
                // Year 0 is read back as 1 (BC) and marks an empty date
                if (activity.get().gcActivacion.get(Calendar.YEAR)==1)
                    datos.put("");
                else
                    datos.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(activity.get().gcActivacion.getTimeInMillis())));
                if (activity.get().gcPrevista.get(Calendar.YEAR)==1)
                    datos.put("");
                else
                    datos.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(activity.get().gcPrevista.getTimeInMillis())));
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spClasificacion.getSelectedItem()).getId()));

                if (activity.get().id==0) {
                    // responsable_inicial takes the same spinner value as responsable. anotador is
                    // the value of ConexionSW.getAgente().
                    datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spResponsable.getSelectedItem()).getId()));
                    datos.put(String.valueOf(activity.get().idPersona));
                    datos.put(String.valueOf(ConexionSW.getAgente()));
                }

                valores.add(datos.toString());

                // The id in the URL is 0 for a new incidencia.
                return ConexionSW.post("incidencias/guardar/" + activity.get().id, claves, valores);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String respuesta) {
            // Only "estado" equal to "ok" closes the screen. It returns RESULT_OK with the same
            // intent, plus "resultado" when the server sends an id. Any other estado, like a
            // failed reply, ends in the lost-connection dialog.
            if (activity.get() != null) {
                try {
                    JSONObject jo = new JSONObject(respuesta);
                    if (jo.getString("estado").equals("ok")) {
                        Intent intent = activity.get().getIntent();
                        if (jo.has("id"))
                            intent.putExtra("resultado", jo.getLong("id"));
                        activity.get().setResult(Activity.RESULT_OK, intent);
                        activity.get().finish();
                    } else {
                        // Throwing here sends a non-ok estado into the same catch as a parse
                        // failure.
                        throw new JSONException(jo.getString("estado"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(activity.get(), LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.get().startActivity(i);
                        }
                    });
                }
            }
        }
    }
    /**
     * Assigned in onCreate; showProgress swaps their visibility.
     */
    private View progres;
    private View lista;
    /**
     * Switches between the form (lista) and the progress bar, fading one out and the other in over
     * the platform's short animation time.
     */
    private void showProgress(boolean activo) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends, so both views end in the
        // requested state even after the alpha animation runs.
        lista.setVisibility(activo ? View.GONE : View.VISIBLE);
        lista.animate().setDuration(shortAnimTime).alpha(activo ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lista.setVisibility(activo ? View.GONE : View.VISIBLE);
            }
        });

        progres.setVisibility(activo ? View.VISIBLE : View.GONE);
        progres.animate().setDuration(shortAnimTime).alpha(activo ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progres.setVisibility(activo ? View.VISIBLE : View.GONE);
            }
        });
    }
}
