/*
 * Fetches and displays incidents filed by the person whose id arrives in the intent extra "id".
 * The server request filters "persona" by that id, with further conditions on "activacion" and
 * "salida", and asks for the responsible party rather than the person. onResume shows the spinner
 * and starts IncidenciasTask. The task posts in the background and calls resultado on the UI
 * thread if the activity still exists. Rows link to IncidenciaActivity; a bad or missing reply
 * leads to an alert that sends the user back to LoginActivity.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListadoIncidenciasClienteActivity extends AppCompatActivity {
    /**
     * Person id from the intent, used as the "persona" filter value; -1 when the extra is absent.
     */
    long id;
    ViewGroup lista;
    View progres;
    TextView tvMostrando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_listado);
        id=getIntent().getLongExtra("id", -1);
        lista=findViewById(R.id.lista);
        progres=findViewById(R.id.progressBar);
        tvMostrando=findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");
    }

    @Override
    protected void onResume(){
        super.onResume();
        showProgress(true);
        // A new request runs on every resume. Because resultado clears the list before adding
        // rows, only the latest reply's rows remain.
        new IncidenciasTask(this, id).execute();
    }

    /**
     * With show=true the list goes GONE and fades to 0 while the spinner appears and fades to 1.
     * The end listeners reapply the same visibility so the final state holds even after an earlier
     * fade finishes.
     */
    private void showProgress(final boolean show) {
        int tiempoAnimacion=getResources().getInteger(android.R.integer.config_shortAnimTime);
        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate().setDuration(tiempoAnimacion).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lista.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate().setDuration(tiempoAnimacion).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progres.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fills the list from the reply. A null reply throws in the JSONObject constructor and shows
     * the lost-connection dialog, and so does an "estado" other than "ok".
     */
    protected void resultado(String r){
        String estado="";
        JSONArray listado;
        TextView tvDescripcion, tvPrevista, tvPersona;


        try {
            JSONObject res=new JSONObject(r);
            estado=res.getString("estado");
            if(estado.equals("ok")){
                listado=res.getJSONArray("listado");
                // Old rows are removed so that reloading replaces the list instead of appending to
                // it.
                lista.removeAllViews();
                // The count comes from the array length and is set before any row is built.
                tvMostrando.setText(String.valueOf(listado.length()));

                for(int i=0;i<listado.length();i++){
                    // Captured per row by the click listener below; it hides the activity's own id
                    // field.
                    final long id=listado.getJSONObject(i).getLong("id");
                    View v=View.inflate(this, R.layout.incidencia, null);
                    tvDescripcion=v.findViewById(R.id.tvDescripcion);
                    tvDescripcion.setText(listado.getJSONObject(i).getString("descripcion"));
                    tvPrevista=v.findViewById(R.id.tvPrevista);
                    tvPersona=v.findViewById(R.id.tvPersona);
                    // Shows "[cod] nombre" for the responsible party. Without "nombre" it falls
                    // back to just "[cod]"; if "responsable" or "cod" is missing, the fallback
                    // throws into the outer catch.
                    try {
                        tvPersona.setText("["+listado.getJSONObject(i).getJSONObject("responsable").getString("cod")+"] "+listado.getJSONObject(i).getJSONObject("responsable").getString("nombre"));
                    }catch(Exception ex){
                        tvPersona.setText("["+listado.getJSONObject(i).getJSONObject("responsable").getString("cod")+"]");
                    }
                    // Whitespace-only "prevista" hides its TextView instead of showing an empty
                    // line.
                    if(listado.getJSONObject(i).getString("prevista").trim().isEmpty())
                        v.findViewById(R.id.tvPrevista).setVisibility(View.GONE);
                    else
                        tvPrevista.setText(listado.getJSONObject(i).getString("prevista"));
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i=new Intent(ListadoIncidenciasClienteActivity.this, IncidenciaActivity.class);
                            i.putExtra("id", id);
                            startActivity(i);
                        }
                    });
                    lista.addView(v);
                }
                // Reached only when every row was built; otherwise the spinner remains visible and
                // the dialog appears.
                showProgress(false);
            } else {
                // Routes any estado other than "ok" into the catch below, with estado as the
                // message.
                throw new JSONException(estado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The alert's button restarts LoginActivity with CLEAR_TOP.
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(ListadoIncidenciasClienteActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Holds the activity weakly so the request cannot keep it in memory.
     */
    public static class IncidenciasTask extends AsyncTask<Void, Void, String> {

        private final long id;
        private final WeakReference<ListadoIncidenciasClienteActivity> activity;

        IncidenciasTask(ListadoIncidenciasClienteActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Names and values are matched by position, so the order of adds must stay
                // aligned.
                Vector<String> nombres = new Vector<>();
                Vector<String> valores = new Vector<>();

                nombres.add("campos");
                JSONArray cad = new JSONArray();
                cad.put("descripcion");
                // Requests the "responsable" object that resultado reads for each row.
                cad.put("responsable");
                cad.put("prevista");
                valores.add(cad.toString());

                nombres.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                JSONArray condicion = new JSONArray();
                // The array is stored by reference, so conditions appended afterwards are part of
                // the filter.
                filtro.put("filtro", condicion);
                JSONObject c = new JSONObject();
                c.put("campo", "persona");
                c.put("valor",String.valueOf(id));
                c.put("tipo", 0);
                condicion.put(c);

                c = new JSONObject();
                c.put("campo", "activacion");
                // The seconds are always written as 00, e.g. 09:05:41 becomes 09:05:00, in the
                // default time zone.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
                c.put("valor", sdf.format(new Date()));
                c.put("tipo", 4);
                condicion.put(c);

                c=new JSONObject();
                c.put("campo", "salida");
                c.put("valor", "");
                c.put("tipo", 12);
                condicion.put(c);

                valores.add(filtro.toString());
                return ConexionSW.post("incidencias/listar/", nombres, valores);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returning null makes resultado fail at JSON parsing and show the alert.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Nothing is shown if the activity was already collected.
            if(activity.get()!=null) {
                activity.get().resultado(s);
            }
        }
    }
}
