/*
 * Shows a list of names returned by the server's tiendas_virtuales/listar/ endpoint, and each row
 * opens a URL built from that element's code. onCreate shows the progress indicator and starts
 * TiendasVirtualesTask, which posts the request off the UI thread. Its onPostExecute passes the
 * raw response to resultado, which either rebuilds the rows or shows a lost-connection dialog that
 * leads to LoginActivity. The task holds the activity only through a weak reference, so a response
 * that arrives after the activity is gone is dropped.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

/**
 * Tiendas Virtuales.
 */
public class TiendasVirtualesActivity extends AppCompatActivity {
    /**
     * Container that resultado empties and refills with one inflated row per listed element; it is
     * hidden while progres is shown.
     */
    ViewGroup lista;
    View progres;
    /**
     * Shows how many elements the last successful response listed, and starts at "0".
     */
    TextView tvMostrando;

    /**
     * Creación activity.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_listado);
        lista=findViewById(R.id.lista);
        progres=findViewById(R.id.progressBar);
        tvMostrando=findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");
        // The progress indicator is hidden again only when resultado succeeds; on any failure only
        // the dialog appears and progres stays visible.
        showProgress(true);
        new TiendasVirtualesTask(this).execute((Void) null);
    }

    /**
     * Muestra el progres y esconde el listado.
     * @param show
     */
    private void showProgress(final boolean show) {
        // Visibility is switched at once and set again in each onAnimationEnd, so after the short
        // fade each view ends GONE or VISIBLE as requested.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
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
     * Resultado de la consulta.
     * @param res
     */
    protected void resultado(String res) {
        JSONArray array;
        try {
            // Any exception in this block, whether from parsing, a missing key or a null response,
            // lands in the catch below.
            JSONObject obj=new JSONObject(res);
            // When estado is anything but "ok" the lost-connection path below is taken too.
            if(obj.getString("estado").equals("ok")) {
                array=obj.getJSONArray("listado");
                // Añadir los elementos
                lista.removeAllViews();
                tvMostrando.setText(String.valueOf(array.length()));
                for(int i=0; i<array.length(); i++) {
                    View fila= View.inflate(this, R.layout.solo_nombre, null);
                    TextView tvNombre=fila.findViewById(R.id.tvNombre);
                    tvNombre.setText(array.getJSONObject(i).getString("nombre"));
                    final long codigo=array.getJSONObject(i).getLong("cod");
                    fila.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://"+ConexionSW.getServidor()+"/TV/"
                                    +ConexionSW.getNumInstalacion()+"/"+codigo+"/"));
                            startActivity(intent);
                        }
                    });
                    lista.addView(fila);
                }
                showProgress(false);
            } else {
                throw new JSONException(obj.getString("estado"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The button's listener opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
            // the activities above an existing LoginActivity in the task.
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(TiendasVirtualesActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Tarea en segundo plano.
     */
    public static class TiendasVirtualesTask extends AsyncTask<Void, Void, String> {
        /**
         * Weak so the pending request does not keep a closed activity alive.
         */
        private final WeakReference<TiendasVirtualesActivity> activity;

        TiendasVirtualesTask(TiendasVirtualesActivity activity) {
            this.activity=new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... nada) {
            try {
                Vector<String> name=new Vector<>();
                Vector<String> value=new Vector<>();
                JSONObject obj;
                JSONArray array;
                // name and value are parallel, so the i-th name pairs with the i-th value and each
                // add must keep this order. The request asks for the nombre field with filtro
                // {"inicio":0,"filtro":[]}.
                name.add("campos");
                array=new JSONArray();
                array.put("nombre");
                value.add(array.toString());
                name.add("filtro");
                obj=new JSONObject();
                obj.put("inicio", 0);
                obj.put("filtro", new JSONArray());
                value.add(obj.toString());
                return ConexionSW.post("tiendas_virtuales/listar/", name, value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // A null returned here reaches resultado and ends in its error dialog.
            return null;
        }

        @Override
        protected void onPostExecute(final String res) {
            // Runs on the UI thread; if the activity has been collected, the response is dropped.
            if(activity.get()!=null) {
                activity.get().resultado(res);
            }
        }
    }
}
