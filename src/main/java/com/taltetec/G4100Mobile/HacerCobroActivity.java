/*
 * Records a payment made up of an amount, comment, concept and a payment method chosen from
 * ConexionSW.getMediosPago(); ids, amount and concept come prefilled from intent extras. The
 * floating button parses the amount: a non-zero value starts GuardarTask at once, while zero or
 * unreadable input first needs an OK in a confirmation dialog. GuardarTask sends everything as one
 * "cobro" JSON object to pedir/cobrar/. onPostExecute finishes with RESULT_OK when the reply's
 * "estado" is "ok"; otherwise it shows a lost-connection alert that leads to LoginActivity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class HacerCobroActivity extends AppCompatActivity {

    /**
     * These ids come from the intent and are 0 when an extra is absent; they are sent as-is in the
     * payment object.
     */
    private long idCli;
    private long idPed;
    private long idAlb;
    private EditText etImporte,etComentario,etConcepto;
    private Spinner spMedios;
    private View lista, progres;
    /**
     * Optional id lists from the intent, null when absent. If either is present the amount field
     * is locked, and both are sent as JSON arrays.
     */
    long[] idFac;
    long[] idAlbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacer_cobro);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        idCli=getIntent().getLongExtra("idCli", 0);
        idPed=getIntent().getLongExtra("idPed", 0);
        idAlb=getIntent().getLongExtra("idAlb", 0);
        idFac=getIntent().getLongArrayExtra("idFac");
        idAlbs=getIntent().getLongArrayExtra("idAlbs");
        double importe=getIntent().getDoubleExtra("importe", 0);
        progres=findViewById(R.id.progressBar);
        lista=findViewById(R.id.lista);

        etImporte=findViewById(R.id.etImporte);
        etComentario=findViewById(R.id.etComentario);
        etConcepto=findViewById(R.id.etConcepto);
        spMedios=findViewById(R.id.spMedioPago);

        // A zero amount leaves the field empty rather than showing "0.0".
        if (importe!=0) etImporte.setText(String.valueOf(importe));
        // When idFac or idAlbs is passed, the amount comes from the caller and cannot be edited
        // here.
        if (idFac!=null || idAlbs!=null) etImporte.setEnabled(false);
        etConcepto.setText(getIntent().getStringExtra("concepto"));
        // The click handler casts the selected item to DatoIdCodCadena and sends its id as
        // medioPago.
        spMedios.setAdapter(new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,ConexionSW.getMediosPago()));

        final FloatingActionButton fab = findViewById(R.id.fbFinalizar);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty or unparsable amount stays 0 and takes the confirmation path below.
                // parseDouble needs a dot: "12,50" fails and counts as 0, while "12.50" gives
                // 12.5.
                double importe = 0;
                try {
                    importe = Double.parseDouble(etImporte.getText().toString());
                } catch (Exception ignored) {
                }
                if (importe!=0) {
                    // Hiding the button and showing progress before starting keeps a second tap
                    // from sending another payment.
                    fab.setVisibility(View.GONE);
                    showProgress(true);
                    new GuardarTask(HacerCobroActivity.this,((DatoIdCodCadena)spMedios.getSelectedItem()).getId(),idCli,importe,
                            etComentario.getText().toString(),etConcepto.getText().toString(),idPed,idAlb,
                            idFac,idAlbs).execute();
                } else{
                    // a zero amount needs confirmation before it is saved
                    Dialogos.mostrarDialogoOkCancelar(HacerCobroActivity.this,
                            HacerCobroActivity.this.getString(R.string.cobro_0), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    fab.setVisibility(View.GONE);
                                    showProgress(true);
                                    // Only the positive button starts the task, with the amount
                                    // fixed at 0. The cancel listener is null, so cancelling just
                                    // closes the dialog and leaves the form as it was.
                                    new GuardarTask(HacerCobroActivity.this,((DatoIdCodCadena)spMedios.getSelectedItem()).getId(),idCli,0,
                                            etComentario.getText().toString(),etConcepto.getEditableText().toString(),idPed,idAlb,
                                            idFac,idAlbs).execute();

                                }
                            }, null);
                }
            }
        });

    }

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
     * Posts one payment and hands the raw reply text to onPostExecute. All form values are copied
     * into final fields when the task is built on the UI thread, so doInBackground reads no views;
     * the activity itself is held weakly.
     */
    public static class GuardarTask extends AsyncTask<Void,Void,String> {

        private final long medioPago,persona,idPed,idAlb;
        private final long[] idFac,idAlbs;
        private final double importe;
        private final String comentario,concepto;

        private final WeakReference<HacerCobroActivity> activity;

        GuardarTask(HacerCobroActivity activity,long medioPago, long persona,double importe,String comentario,String concepto,
                    long idPed,long idAlb,long[]idFac,long[]idAlbs){
            this.activity=new WeakReference<>(activity);
            this.medioPago=medioPago;
            this.persona=persona;
            this.importe=importe;
            this.comentario=comentario;
            this.concepto=concepto;
            this.idPed=idPed;
            this.idAlb=idAlb;
            this.idFac=idFac;
            this.idAlbs=idAlbs;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Vector<String> campos = new Vector<>();
                Vector<String> valores = new Vector<>();
                // Only one name/value pair is sent: "cobro" with the whole payment as a JSON
                // object.
                campos.add("cobro");
                JSONObject cobro = new JSONObject();
                cobro.put("medioPago", medioPago);
                cobro.put("persona", persona);
                cobro.put("importe", importe);
                cobro.put("comentario", comentario);
                cobro.put("concepto", concepto);
                cobro.put("idPed", idPed);
                cobro.put("idAlb", idAlb);
                // Null id lists become empty arrays, so both keys are always present: idFac {7, 9}
                // is sent as [7,9], and an absent list as [].
                JSONArray idfac=new JSONArray();
                if (idFac!=null){
                    for (long id:idFac) idfac.put(id);
                }
                cobro.put("idFac", idfac);
                JSONArray idalbs=new JSONArray();
                if (idAlbs!=null){
                    for (long id:idAlbs) idalbs.put(id);
                }
                cobro.put("idAlbs", idalbs);
                valores.add(cobro.toString());

                // Returns the raw reply, or null on any exception; onPostExecute interprets it.
                return ConexionSW.post("pedir/cobrar/", campos, valores);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String respuesta){
            if (activity.get()!=null) {
                try {
                    // A null reply, text that is not JSON, or a missing "estado" key all throw
                    // here and fall into the catch, which shows the same alert as a non-ok estado.
                    String estado=new JSONObject(respuesta).getString("estado");
                    if (estado.equals("ok")) {
                        // On success the original intent goes back with RESULT_OK and the screen
                        // closes.
                        Intent i = activity.get().getIntent();
                        activity.get().setResult(RESULT_OK, i);
                        activity.get().finish();
                    } else {
                        // Any other estado shows the lost-connection alert. Its button opens
                        // LoginActivity with CLEAR_TOP, which closes the activities above an
                        // existing one in the back stack.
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
                }catch (Exception e){
                    e.printStackTrace();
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
