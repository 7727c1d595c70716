/*
 * Lists the incidents whose "responsable" field matches the id passed in the launching intent,
 * with extra conditions on "activacion" (the current minute) and "salida". Every onResume shows
 * the spinner and starts an IncidenciasTask, which builds the form fields, posts them to
 * incidencias/listar/ off the UI thread and hands the reply back to resultado through a weak
 * reference. resultado replaces all rows, updates the count and makes each row open
 * IncidenciaActivity with that row's id. Any failure shows an alert whose button returns to
 * LoginActivity with CLEAR_TOP.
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

public class ListadoIncidenciasAgenteActivity extends AppCompatActivity {
    /**
     * Agent id read from the intent extra; it is sent unchanged as the "responsable" filter value.
     */
    long id;
    ViewGroup lista;
    View progres;
    TextView tvMostrando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_listado);
        // A missing extra gives -1, which is still posted, as the string "-1".
        id=getIntent().getLongExtra("id", -1);
        lista=findViewById(R.id.lista);
        progres=findViewById(R.id.progressBar);
        tvMostrando=findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs on every return to the foreground, so the list is fetched again after coming back
        // from IncidenciaActivity; each reply fully replaces the rows.
        showProgress(true);
        new IncidenciasTask(this, id).execute();
    }

    /**
     * Cross-fades between the list and the spinner: show=true hides lista and fades it to alpha 0
     * while progres becomes visible and fades to 1, and show=false does the reverse. Visibility is
     * set both at once and in onAnimationEnd, and setListener replaces any earlier listener on the
     * same animator, so the last call decides the final state.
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
     * Fills the list from the server reply. A null reply makes the JSONObject constructor throw,
     * so a failed request lands in the catch and shows the lost-connection dialog; so does an
     * "estado" other than "ok".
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
                // Clearing first keeps repeated resumes from stacking duplicate rows.
                lista.removeAllViews();
                tvMostrando.setText(String.valueOf(listado.length()));

                for(int i=0;i<listado.length();i++){
                    // This local id shadows the field and is captured by the click listener, so
                    // each row opens its own incident.
                    final long id=listado.getJSONObject(i).getLong("id");
                    View v=View.inflate(this, R.layout.incidencia, null);
                    tvDescripcion=v.findViewById(R.id.tvDescripcion);
                    tvDescripcion.setText(listado.getJSONObject(i).getString("descripcion"));
                    tvPrevista=v.findViewById(R.id.tvPrevista);
                    tvPersona=v.findViewById(R.id.tvPersona);
                    // If the "nombre" lookup fails, only the code is shown, e.g. persona
                    // {"cod":"A7"} gives "[A7]". If "persona" or "cod" itself is missing, the
                    // fallback throws again and the outer catch shows the dialog.
                    try {
                        tvPersona.setText("["+listado.getJSONObject(i).getJSONObject("persona").getString("cod")+"] "+listado.getJSONObject(i).getJSONObject("persona").getString("nombre"));
                    }catch(Exception ex){
                        tvPersona.setText("["+listado.getJSONObject(i).getJSONObject("persona").getString("cod")+"]");
                    }
                    // A blank or whitespace-only "prevista" hides that line; a missing key throws
                    // to the outer catch.
                    if(listado.getJSONObject(i).getString("prevista").trim().isEmpty())
                        v.findViewById(R.id.tvPrevista).setVisibility(View.GONE);
                    else
                        tvPrevista.setText(listado.getJSONObject(i).getString("prevista"));
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i=new Intent(ListadoIncidenciasAgenteActivity.this, IncidenciaActivity.class);
                            i.putExtra("id", id);
                            startActivity(i);
                        }
                    });
                    lista.addView(v);
                }
                // The spinner is hidden only on success; on failure it stays up behind the dialog.
                showProgress(false);
            } else {
                // A non-"ok" estado becomes the exception message, so it takes the same dialog
                // path as a parse error.
                throw new JSONException(estado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(ListadoIncidenciasAgenteActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Static with a weak reference, so a pending request does not keep a finished activity alive.
     */
    public static class IncidenciasTask extends AsyncTask<Void, Void, String> {

        private final long id;
        private final WeakReference<ListadoIncidenciasAgenteActivity> activity;

        IncidenciasTask(ListadoIncidenciasAgenteActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Parallel lists: the name at index k is paired with the value at index k, so
                // every add to one needs a matching add to the other.
                Vector<String> nombres = new Vector<>();
                Vector<String> valores = new Vector<>();

                nombres.add("campos");
                JSONArray cad = new JSONArray();
                cad.put("descripcion");
                cad.put("persona");
                cad.put("prevista");
                // Sent as a JSON array string of the wanted fields:
                // ["descripcion","persona","prevista"].
                valores.add(cad.toString());

                nombres.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                JSONArray condicion = new JSONArray();
                // condicion is put before it is filled, but the object holds the array itself, so
                // the conditions added below still appear in the serialized filter.
                filtro.put("filtro", condicion);
                JSONObject c = new JSONObject();
                c.put("campo", "responsable");
                c.put("valor",String.valueOf(id));
                c.put("tipo", 0);
                condicion.put(c);

                c = new JSONObject();
                c.put("campo", "activacion");
                // The seconds are fixed to 00, so 14:37:52 is sent as 14:37:00. The formatter uses
                // the device's default time zone.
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
            // Any exception while building or posting ends up here as null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // If the activity has already been collected, the reply is dropped.
            if(activity.get()!=null) {
                activity.get().resultado(s);
            }
        }
    }
}
