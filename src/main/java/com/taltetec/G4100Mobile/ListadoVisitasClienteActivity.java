/*
 * Shows the visits recorded for the person whose id is passed in the intent, newest first.
 * onCreate shows the spinner and starts VisitasTask once; the list is not reloaded on resume. The
 * task posts the field list, a filter on "id_persona" and a descending order on "fecha" to
 * referencias_comerciales/listar/. It passes the reply to resultado if the activity still exists.
 * resultado builds one date/agent/comment row per entry, or on any failure shows an alert that
 * leads back to LoginActivity.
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
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListadoVisitasClienteActivity extends AppCompatActivity {
    /**
     * Person id from the intent (-1 if absent), sent as the "id_persona" filter value.
     */
    long id;
    ViewGroup lista;
    View progres;
    TextView tvMostrando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getIntent().getLongExtra("id", -1);
        setContentView(R.layout.activities_listado);
        lista=findViewById(R.id.lista);
        progres=findViewById(R.id.progressBar);
        tvMostrando=findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");
        // The only load happens here, so returning to this screen does not refresh it.
        showProgress(true);
        new VisitasTask(this, id).execute();
    }

    /**
     * Swaps the list and spinner: show=true hides the list and fades it to alpha 0, and shows the
     * spinner at alpha 1. The animation end listener sets the same visibility again as the final
     * state.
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
     * Builds one row per visit. A null reply throws and shows the lost-connection dialog, and so
     * does an "estado" other than "ok".
     */
    protected void resultado(String r){
        String estado="";
        JSONArray listado;
        TextView tvFecha;
        TextView tvAgente;
        TextView tvComentario;

        try {
            JSONObject res=new JSONObject(r);
            estado=res.getString("estado");
            if(estado.equals("ok")){
                listado=res.getJSONArray("listado");
                // Clears old rows before building the new ones.
                lista.removeAllViews();
                for(int i=0;i<listado.length();i++){
                    View v=View.inflate(this, R.layout.fecha_agente_comentario, null);
                    tvFecha=v.findViewById(R.id.tvFecha);
                    tvFecha.setText(listado.getJSONObject(i).getString("fecha"));
                    tvAgente=v.findViewById(R.id.tvAgente);
                    // Shows "[cod] nombre" for the agent. If "id_agente", "cod" or "nombre" is
                    // missing, the row shows "[0]" instead of failing the whole list.
                    try {
                        tvAgente.setText("["+listado.getJSONObject(i).getJSONObject("id_agente").getString("cod")+"] "+listado.getJSONObject(i).getJSONObject("id_agente").getString("nombre"));
                    }catch(Exception ex){
                        tvAgente.setText("[0]");
                    }
                    tvComentario=v.findViewById(R.id.tvComentario);
                    // A missing "comentario" or "fecha" throws to the outer catch and aborts the
                    // list.
                    tvComentario.setText(listado.getJSONObject(i).getString("comentario"));
                    lista.addView(v);
                }
                // Set only after every row was built, so the count matches the rows shown.
                tvMostrando.setText(String.valueOf(listado.length()));
                showProgress(false);
            } else {
                // A non-"ok" estado is treated like a parse failure.
                throw new JSONException(estado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(ListadoVisitasClienteActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Static and weakly referencing the activity, so a pending request does not keep it alive.
     */
    public static class VisitasTask extends AsyncTask<Void, Void, String> {

        private final long id;
        private final WeakReference<ListadoVisitasClienteActivity> activity;

        VisitasTask(ListadoVisitasClienteActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Each name pairs with the value at the same index, giving three pairs: campos,
                // filtro and orden.
                Vector<String> nombres = new Vector<>();
                Vector<String> valores = new Vector<>();

                nombres.add("campos");
                JSONArray cad = new JSONArray();
                cad.put("fecha");
                cad.put("id_agente");
                cad.put("comentario");
                valores.add(cad.toString());

                nombres.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                JSONArray condicion = new JSONArray();
                filtro.put("filtro", condicion);
                JSONObject c = new JSONObject();
                c.put("campo", "id_persona");
                c.put("valor",String.valueOf(id));
                c.put("tipo", 0);
                condicion.put(c);
                // The filter is serialized here, after its one condition was added.
                valores.add(filtro.toString());

                nombres.add("orden");
                JSONObject orden=new JSONObject();
                orden.put("campo", "fecha");
                // Asks the server to sort by "fecha" descending, so newest visits come first.
                orden.put("orden", "DESC");
                valores.add(orden.toString());

                return ConexionSW.post("referencias_comerciales/listar/", nombres, valores);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Any exception yields null, which resultado turns into the alert.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The reply is dropped if the activity has already been collected.
            if(activity.get()!=null) {
                activity.get().resultado(s);
            }
        }
    }
}
