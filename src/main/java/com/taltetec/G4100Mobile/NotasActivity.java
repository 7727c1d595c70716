/*
 * Lists the notes that apply to the logged-in agent. onCreate shows the spinner and starts
 * NotasTask, which asks the server for the "texto" and "agente" fields from the first record on,
 * with an empty filter. It hands the raw reply to resultado on the main thread. resultado rebuilds
 * the list from notes whose agent id is 0 or the current agent, renders each text as HTML with
 * clickable links and updates the counter. Any failure shows an alert whose button leads back to
 * LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

public class NotasActivity extends AppCompatActivity {

    /**
     * Container that resultado empties and refills on each answer.
     */
    ViewGroup lista;
    View progres;
    long id;
    /**
     * Shows how many notes are on screen; starts at "0" until an answer arrives.
     */
    TextView tvMostrando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_listado);

        id = getIntent().getLongExtra("id", -1);


        lista = findViewById(R.id.lista);
        progres = findViewById(R.id.progressBar);

        tvMostrando = findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");

        showProgress(true);
        new NotasTask(this).execute();
    }

    private void showProgress(final boolean show) {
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
     * Called from NotasTask.onPostExecute with the raw reply, which may be null.
     */
    protected void resultado(String s) {
        try{
            final JSONObject respuesta = new JSONObject(s);
            if(respuesta.getString("estado").equals("ok")) {
                JSONArray listado = respuesta.getJSONArray("listado");
                View item;
                TextView tvTexto;
                long agente;

                // Cleared first so the child count used for the counter equals the notes added in
                // this pass.
                lista.removeAllViews();

                for (int i = 0; i < listado.length(); i++) {
                    agente = listado.getJSONObject(i).getJSONObject("agente").getLong("id");
                    // Notes with agent 0 are shown to everyone, notes for other agents are
                    // skipped. Example: agents 0, 7, 7, 9, 0 with current agent 7 leave four rows
                    // and the counter reads "4".
                    if (agente == 0 || agente == ConexionSW.getAgente()) {
                        item = View.inflate(this, R.layout.solo_nombre, null);
                        tvTexto = item.findViewById(R.id.tvNombre);
                        // Newlines become <br/> because HTML rendering would otherwise join the
                        // lines; LinkMovementMethod below makes links in the text clickable.
                        tvTexto.setText(Html.fromHtml(listado.getJSONObject(i)
                                .getString("texto").replace("\n", "<br/>")));
                        tvTexto.setMovementMethod(LinkMovementMethod.getInstance());
                        tvTexto.setTypeface(null, Typeface.NORMAL);
                        lista.addView(item);
                    }
                }
                tvMostrando.setText(String.valueOf(lista.getChildCount()));

                showProgress(false);

            }else{
                // Any other estado ends in the lost-connection dialog below.
                throw new JSONException(respuesta.getString("estado"));
            }
        }catch(Exception e){
            // Reached on a null or malformed reply, a missing field, or any estado other than
            // "ok"; the spinner is left on and the dialog's listener opens LoginActivity.
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(NotasActivity.this,
                    getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(NotasActivity.this, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                    // LoginActivity in the task so it comes to the front instead of stacking a new
                    // copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            });
        }
    }

    public static class NotasTask extends AsyncTask<Void, Void, String>{

        private final WeakReference<NotasActivity> activity;

        NotasTask(NotasActivity activity){
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids){
            try{
                Vector<String> variables = new Vector<>();
                Vector<String> valores = new Vector<>();

                // Request shape: "campos" as ["texto","agente"] and "filtro" as
                // {"inicio":0,"filtro":[]}, paired by position in the two vectors.
                variables.add("campos");
                JSONArray campos = new JSONArray();
                campos.put("texto");
                campos.put("agente");
                valores.add(campos.toString());

                variables.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                filtro.put("filtro", new JSONArray());
                valores.add(filtro.toString());

                // A failure while building or sending the request becomes null, which resultado
                // reports as a lost connection.
                return ConexionSW.post("notas/listar/", variables, valores);
            }catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s){
            if(activity.get() != null)
                activity.get().resultado(s);
        }
    }
}
