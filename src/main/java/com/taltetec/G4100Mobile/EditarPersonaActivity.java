/*
 * Edits one persona record: it loads an existing record from the server into the form, or starts a
 * blank one, and posts the form back to save it. onCreate binds the views and fills the five
 * spinners from the ConexionSW lists. When the "id" extra is positive, CargarTask requests that
 * record and hands the raw response to resultado, which fills the form. The button runs
 * GuardarTask, which reads the form through a weak reference and posts parallel arrays of field
 * names and values. A save with estado "ok" returns RESULT_OK and closes the screen; a failed load
 * or save shows a dialog that leads to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyTimePicker;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditarPersonaActivity extends AppCompatActivity {

    /**
     * Record id taken from the "id" extra, or -1 when there is none. Only a value above zero
     * triggers a load. The value is always appended to the save URL, so a new record posts to
     * "personas/guardar/-1".
     */
    long id;

    /**
     * GuardarTask reads these form fields directly through its weak reference when it builds the
     * save request.
     */
    protected EditText etNombre;
    protected EditText etReferencia;
    protected EditText etNif;
    protected EditText etTelefono;
    protected EditText etEmail;
    protected EditText etDireccion;
    protected EditText etDireccion2;
    protected EditText etPoblacion;
    protected EditText etCodigoPostal;
    protected EditText etAlias;
    protected EditText etWeb;
    protected EditText etObservaciones;
    protected EditText etDescuento;
    protected EditText etNotas;
    protected EditText etNotasFactura;
    protected EditText etNombreFiscal;
    protected EditText etHoraD;
    protected EditText etHoraH;

    /**
     * Shows the record's "cod" after a load, or the "nuevo" string for a new record. Nothing is
     * sent back from it on save.
     */
    protected TextView tvCodigo;

    /**
     * Each spinner's adapter holds a ConexionSW list. GuardarTask casts the selected items to
     * DatoIdCodCadena and sends only their ids.
     */
    protected Spinner spProvincia;
    protected Spinner spRegimenIva;
    protected Spinner spAgente;
    protected Spinner spTarifa;
    protected Spinner spFormaPago;


    /**
     * lista holds the form and progres the progress bar; showProgress crossfades between the two.
     */
    private View lista;
    private View progres;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_persona);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        progres = findViewById(R.id.progressBar);
        lista = findViewById(R.id.lista);

        etNombre = findViewById(R.id.etNombre);
        etReferencia = findViewById(R.id.etReferencia);
        etObservaciones = findViewById(R.id.etObservaciones);
        etDireccion = findViewById(R.id.etDireccion);
        etDireccion2 = findViewById(R.id.etDireccion2);
        etPoblacion = findViewById(R.id.etPoblacion);
        etCodigoPostal = findViewById(R.id.etCodigoPostal);
        etTelefono = findViewById(R.id.etTelefono);
        etEmail = findViewById(R.id.etEmail);
        etNif = findViewById(R.id.etNif);
        etNombreFiscal = findViewById(R.id.etNombreFiscal);
        etAlias = findViewById(R.id.etAlias);
        etWeb = findViewById(R.id.etWeb);
        etDescuento = findViewById(R.id.etDescuento);
        etNotas = findViewById(R.id.etNotas);
        etNotasFactura = findViewById(R.id.etNotasFactura);

        tvCodigo = findViewById(R.id.tvCodigo);
        spProvincia = findViewById(R.id.spProvincia);
        spRegimenIva = findViewById(R.id.spRegimenIva);
        spAgente = findViewById(R.id.spAgente);
        spTarifa = findViewById(R.id.spTarifa);
        spFormaPago = findViewById(R.id.spFormaPago);
        etHoraD = findViewById(R.id.etHoraD);
        etHoraH = findViewById(R.id.etHoraH);

        // Each picker writes its time into its own field as zero-padded HH:mm. For example, 9
        // hours and 5 minutes becomes "09:05".
        final MyTimePicker timePickerD = new MyTimePicker();
        timePickerD.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // A null picker gives no hour or minute to read, so the field is left as it is.
                if (timePicker == null)
                    return;
                etHoraD.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            }
        });
        etHoraD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerD.show(getFragmentManager(), "timePicker");
            }
        });
        // The field cannot take focus, so it gets no keyboard and its text changes only through
        // the picker. Clicks still reach the listener above.
        etHoraD.setFocusable(false);
        final MyTimePicker timePickerH = new MyTimePicker();
        timePickerH.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                if (timePicker == null)
                    return;
                etHoraH.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            }
        });
        etHoraH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerH.show(getFragmentManager(), "timePicker");
            }
        });
        etHoraH.setFocusable(false);

        // resultado later finds spinner positions with indexOf on these same lists, so the
        // adapters and that lookup must use the same list for each spinner.
        spProvincia.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getProvincias()));
        spRegimenIva.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getRegimenesIVA()));
        spAgente.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getAgentes()));
        spTarifa.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getTarifas()));
        spFormaPago.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, ConexionSW.getFormasPago()));

        Intent i = getIntent();
        // The -1 default marks a new record: it fails the id > 0 check below.
        id = i.getLongExtra("id", -1);




        FloatingActionButton fab = findViewById(R.id.faListo);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress view stays up until the save finishes the activity or fails into
                // the alert dialog.
                showProgress(true);
                new GuardarTask(EditarPersonaActivity.this).execute();
            }
        });

        if (id > 0) {
            showProgress(true);
            // The form stays hidden behind the progress view until resultado fills it.
            new CargarTask(this, id).execute();
        }
        else {
            tvCodigo.setText(getString(R.string.nuevo));
        }
    }

    /**
     * Fills the form from a response shaped as {"listado":[{...}]}, taking only the first row.
     * getString and getJSONObject throw if a key is missing, and that exception lands in the
     * catch. The progress view is hidden only when every field was read.
     */
    protected void resultado(String resultado) {
        try {
            // This local variable shadows the lista view field; showProgress still uses the field.
            JSONArray lista = new JSONObject(resultado).getJSONArray("listado");
            tvCodigo.setText(lista.getJSONObject(0).getString("cod"));
            etNombre.setText(lista.getJSONObject(0).getString("nombre"));
            etReferencia.setText(lista.getJSONObject(0).getString("referencia"));
            etObservaciones.setText(lista.getJSONObject(0).getString("observaciones"));
            etDireccion.setText(lista.getJSONObject(0).getString("direccion1"));
            etDireccion2.setText(lista.getJSONObject(0).getString("direccion2"));
            etPoblacion.setText(lista.getJSONObject(0).getString("poblacion"));
            etCodigoPostal.setText(lista.getJSONObject(0).getString("cp"));
            // Each related id arrives as a nested object whose "id" holds the key. The lookup
            // builds a DatoIdCodCadena with blank strings, so a match depends on
            // DatoIdCodCadena.equals comparing by id.
            spProvincia.setSelection(ConexionSW.getProvincias().indexOf(new DatoIdCodCadena(lista.getJSONObject(0).getJSONObject("id_provincia").getLong("id"), "", "")));
            etTelefono.setText(lista.getJSONObject(0).getString("telefono"));
            etEmail.setText(lista.getJSONObject(0).getString("email"));
            etNif.setText(lista.getJSONObject(0).getString("nif"));
            etNombreFiscal.setText(lista.getJSONObject(0).getString("nombre_fiscal"));
            etAlias.setText(lista.getJSONObject(0).getString("alias"));
            spRegimenIva.setSelection(ConexionSW.getRegimenesIVA().indexOf(new DatoIdCodCadena(lista.getJSONObject(0).getJSONObject("id_remgimen_iva").getLong("id"), "", "")));
            etWeb.setText(lista.getJSONObject(0).getString("web"));
            spAgente.setSelection(ConexionSW.getAgentes().indexOf(new DatoIdCodCadena(lista.getJSONObject(0).getJSONObject("id_agente").getLong("id"), "", "")));
            spTarifa.setSelection(ConexionSW.getTarifas().indexOf(new DatoIdCodCadena(lista.getJSONObject(0).getJSONObject("id_tarifa").getLong("id"), "", "")));
            spFormaPago.setSelection(ConexionSW.getFormasPago().indexOf(new DatoIdCodCadena(lista.getJSONObject(0).getJSONObject("id_forma_pago").getLong("id"), "", "")));
            etDescuento.setText(lista.getJSONObject(0).getString("descuento_habitual"));
            etNotas.setText(lista.getJSONObject(0).getString("notas_generales"));
            etNotasFactura.setText(lista.getJSONObject(0).getString("notas_facturas"));
            etHoraD.setText(lista.getJSONObject(0).getString("hora_optima_desde"));
            etHoraH.setText(lista.getJSONObject(0).getString("hora_optima_hasta"));

            showProgress(false);
        }
        catch (Exception e) {
            e.printStackTrace();
            // The same alert covers a failed request, malformed JSON and missing keys. Confirming
            // it opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, so if LoginActivity is already
            // in the task, the activities above it are cleared.
            Dialogos.mostrarDialogoAlerta(EditarPersonaActivity.this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(EditarPersonaActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    EditarPersonaActivity.this.startActivity(intent);
                }
            });
        }
    }


    /**
     * Shows the progress UI and hides the list.
     */
    private void showProgress(final boolean show) {
        // The visibility is set at once and set again when the fade ends. The listener is replaced
        // on each call, so the end callback always matches the latest show value.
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
     * Static, and holding only a weak reference, so the running request does not keep the activity
     * alive. If the activity has been collected, the result is dropped.
     */
    public static class CargarTask extends AsyncTask<Void, Void, String> {

        private final long id;
        private final WeakReference<EditarPersonaActivity> activity;

        CargarTask(EditarPersonaActivity act, long id) {
            this.id = id;
            activity = new WeakReference<>(act);
        }


        @Override
        protected String doInBackground(Void... voids) {
            try {
                // claves and valores are parallel: the key at index i is posted with the value at
                // index i.
                Vector<String> claves = new Vector<String>();
                Vector<String> valores = new Vector<String>();

                // campos

                claves.add("campos");

                // The requested fields include latitud and longitud, which resultado never reads.
                // Every field that resultado does read must appear here.
                JSONArray campos = new JSONArray();
                campos.put("nombre");
                campos.put("referencia");
                campos.put("observaciones");
                campos.put("direccion1");
                campos.put("direccion2");
                campos.put("poblacion");
                campos.put("cp");
                campos.put("id_provincia");
                campos.put("telefono");
                campos.put("email");
                campos.put("nif");
                campos.put("nombre_fiscal");
                campos.put("alias");
                campos.put("id_remgimen_iva");
                campos.put("web");
                campos.put("latitud");
                campos.put("longitud");
                campos.put("id_agente");
                campos.put("id_tarifa");
                campos.put("id_forma_pago");
                campos.put("descuento_habitual");
                campos.put("notas_generales");
                campos.put("notas_facturas");
                campos.put("hora_optima_desde");
                campos.put("hora_optima_hasta");

                valores.add(campos.toString());

                // filtro

                claves.add("filtro");

                // For id 42, this filter carries inicio 0 and a single condition with campo "id",
                // valor "42" and tipo 0.
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);

                JSONArray array = new JSONArray();
                filtro.put("filtro", array);

                JSONObject objeto = new JSONObject();
                objeto.put("campo", "id");
                // The id is sent as text, not as a JSON number.
                objeto.put("valor", String.valueOf(id));
                objeto.put("tipo", 0);

                array.put(objeto);

                valores.add(filtro.toString());

                // Returns the raw response body. Any exception while building or posting the
                // request yields null instead, which resultado then fails to parse.
                return ConexionSW.post("personas/listar/", claves, valores);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resultado) {
            // resultado runs only while the activity can still be reached.
            if (activity.get() != null) {
                activity.get().resultado(resultado);
            }
        }
    }

    /**
     * Saves the form. The same weak-reference scheme as CargarTask is used, but here
     * doInBackground also dereferences it to read the view fields.
     */
    public static class GuardarTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<EditarPersonaActivity> activity;

        GuardarTask(EditarPersonaActivity act) {
            activity = new WeakReference<>(act);
        }


        @Override
        protected String doInBackground(Void... voids) {
            try {
                Vector<String> claves = new Vector<String>();
                Vector<String> valores = new Vector<String>();

                // campos

                claves.add("campos");

                // Order matters: each name here pairs by position with the value at the same index
                // in datos. Adding, removing or reordering a field means changing both arrays
                // together.
                JSONArray campos = new JSONArray();
                campos.put("nombre");
                campos.put("referencia");
                campos.put("observaciones");
                campos.put("direccion1");
                campos.put("direccion2");
                campos.put("poblacion");
                campos.put("cp");
                campos.put("id_provincia");
                campos.put("telefono");
                campos.put("email");
                campos.put("nif");
                campos.put("nombre_fiscal");
                campos.put("alias");
                campos.put("id_remgimen_iva");
                campos.put("web");
                campos.put("id_agente");
                campos.put("id_tarifa");
                campos.put("id_forma_pago");
                campos.put("descuento_habitual");
                campos.put("notas_generales");
                campos.put("notas_facturas");
                campos.put("hora_optima_desde");
                campos.put("hora_optima_hasta");

                valores.add(campos.toString());

                // datos

                claves.add("datos");

                // Values are read from the views in the same order as the names above. Text fields
                // are sent as entered, including empty strings.
                JSONArray datos = new JSONArray();
                datos.put(activity.get().etNombre.getText().toString());
                datos.put(activity.get().etReferencia.getText().toString());
                datos.put(activity.get().etObservaciones.getText().toString());
                datos.put(activity.get().etDireccion.getText().toString());
                datos.put(activity.get().etDireccion2.getText().toString());
                datos.put(activity.get().etPoblacion.getText().toString());
                datos.put(activity.get().etCodigoPostal.getText().toString());
                // For spinners, only the selected item's id is sent, as a decimal string.
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spProvincia.getSelectedItem()).getId()));
                datos.put(activity.get().etTelefono.getText().toString());
                datos.put(activity.get().etEmail.getText().toString());
                datos.put(activity.get().etNif.getText().toString());
                datos.put(activity.get().etNombreFiscal.getText().toString());
                datos.put(activity.get().etAlias.getText().toString());
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spRegimenIva.getSelectedItem()).getId()));
                datos.put(activity.get().etWeb.getText().toString());
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spAgente.getSelectedItem()).getId()));
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spTarifa.getSelectedItem()).getId()));
                datos.put(String.valueOf(((DatoIdCodCadena)activity.get().spFormaPago.getSelectedItem()).getId()));
                // The discount falls back to 0.0 when the text is empty or does not parse. "12.5"
                // is sent as 12.5, while "12,5" and "" both become 0.0. It is the only value sent
                // as a JSON number.
                double descuento = 0.0;
                try {
                    descuento = Double.parseDouble(activity.get().etDescuento.getText().toString());
                }
                catch (Exception e) {
                }
                datos.put(descuento);
                datos.put(activity.get().etNotas.getText().toString());
                datos.put(activity.get().etNotasFactura.getText().toString());
                datos.put(activity.get().etHoraD.getText().toString());
                datos.put(activity.get().etHoraH.getText().toString());

                valores.add(datos.toString());

                // The record id is part of the URL rather than the data, so the server tells an
                // update from a new record by this path suffix.
                return ConexionSW.post("personas/guardar/" + activity.get().id, claves, valores);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resultado) {
            if (activity.get() != null) {
                try {
                    // A null or non-JSON response throws here and goes to the same alert as a
                    // rejected save.
                    JSONObject objeto = new JSONObject(resultado);
                    // Only an "estado" of "ok" closes the screen. Any other estado ends in the
                    // same lost-connection dialog.
                    if (objeto.getString("estado").equals("ok")) {
                        // The launching intent is reused as the result data, so its original
                        // extras, including "id", go back to the caller along with "resultado".
                        Intent intent = activity.get().getIntent();
                        // "resultado" is added only when the response has an "id" key.
                        if (objeto.has("id"))
                            intent.putExtra("resultado", objeto.getLong("id"));
                        activity.get().setResult(RESULT_OK, intent);
                        activity.get().finish();
                    } else {
                        // The estado text becomes the exception message, so the printed stack
                        // trace shows what the server answered.
                        throw new JSONException(objeto.getString("estado"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The progress view stays shown behind this dialog. Confirming it goes to
                    // LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, as a failed load does.
                    Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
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
