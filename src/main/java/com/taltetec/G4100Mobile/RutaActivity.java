/*
 * Shows a route as an ordered list of clients and lets the user mark each client as visited with a
 * swipe. The chosen route id and the visited list are kept in SharedPreferences named per
 * installation, so onCreate either reloads that route with RutaTask or, when none is saved, lists
 * routes with RutasTask. Choosing a route from that list resets the visited list, saves the id and
 * starts RutaTask. RutaTask makes two requests in sequence, first the route members and then their
 * person details, and joins the replies. resultadoRuta splits the replies apart again and builds
 * one row per matched person, whose touch handler uses the shared x and click fields to tell a tap
 * from a swipe.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RutaActivity extends AppCompatActivity {

    ViewGroup lista;
    View progres;
    TextView tvMostrando;
    /**
     * Holds idRuta and visitados between runs; it is opened in onCreate, so it is null before that
     * point.
     */
    private SharedPreferences sharedPref;

    /**
     * Route currently shown; 0 or less means none has been chosen.
     */
    long idRuta;
    /**
     * Visited client ids stored as a leading "-" followed by each id and a dash, for example
     * "-12-34-". Each id is searched as "-id-", so 1 never matches inside 12, and "-" alone means
     * no client has been visited.
     */
    String visitados;
    /**
     * X of the last ACTION_DOWN, shared by the touch listeners of all rows.
     */
    float x;
    /**
     * Horizontal distance in pixels, as reported by MotionEvent.getX, beyond which a gesture
     * counts as a swipe.
     */
    final int MIN_DISTANCE = 150;
    /**
     * True while the current gesture can still be a tap; it is cleared once the finger moves past
     * MIN_DISTANCE or an outside event arrives.
     */
    boolean click;

    /**
     * Loads the members of route id and their details in one background run, returning both
     * replies joined by "::@@::", or null on any failure.
     */
    public static class RutaTask extends AsyncTask<Void, Void, String> {

        final long id;
        private final WeakReference<RutaActivity> activity;

        RutaTask(RutaActivity activity, long id) {
            this.id = id;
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

                JSONObject filtroRuta = new JSONObject();
                filtroRuta.put("campo", "id_ruta");
                filtroRuta.put("valor", String.valueOf(id));
                filtroRuta.put("tipo", 0);
                filtro.put(filtroRuta);

                valoresField.add(obFiltro.toString());

                // Members are requested sorted by posicion in ascending order; resultadoRuta keeps
                // this order for the rows.
                clavesField.add("orden");
                JSONObject obOrden = new JSONObject();
                obOrden.put("campo", "posicion");
                obOrden.put("orden", "ASC");
                valoresField.add(obOrden.toString());

                String respuesta = ConexionSW.post("rutas_personas/listar/", clavesField, valoresField);
                // If the first post fails, its reply cannot be parsed; the exception then returns
                // null and the second request is never made.
                JSONObject jsonObject = new JSONObject(respuesta);
                JSONArray jsonArray = jsonObject.getJSONArray("listado");
                // Example: members with person ids 12 and 34 give "12, 34, ", which is trimmed
                // below to "12, 34".
                StringBuilder cliente = new StringBuilder();
                for (int i = 0; i < jsonArray.length(); i++) {

                    String idCli = jsonArray.getJSONObject(i).getJSONObject("id_persona").getString("id");
                    cliente.append(idCli).append(", ");
                }

                // Lista de ids separada por comas, sin la ultima coma
                String orden = cliente.toString();
                // An empty route leaves an empty string, so the trim is skipped instead of cutting
                // two characters that are not there.
                if (!orden.isEmpty())
                    orden = cliente.toString().substring(0, cliente.toString().length() - 2);

                // The second request reuses the same key and value vectors, so they are cleared
                // first.
                clavesField.clear();
                valoresField.clear();
                clavesField.add("campos");

                JSONArray camposPersona = new JSONArray();
                camposPersona.put("nombre");
                camposPersona.put("poblacion");
                camposPersona.put("telefono");

                valoresField.add(camposPersona.toString());

                clavesField.add("filtro");
                JSONObject obFiltroPersona = new JSONObject();
                obFiltroPersona.put("inicio", 0);

                JSONArray filtroPersona = new JSONArray();
                obFiltroPersona.put("filtro", filtroPersona);

                JSONObject filtroIds = new JSONObject();
                filtroIds.put("campo", "id");
                filtroIds.put("valor", orden);
                filtroIds.put("tipo", 10);
                filtroPersona.put(filtroIds);
                // An extra filter on id_agente, set to the logged-in agent, is added only when
                // getClientesAgente returns 3.
                if (ConexionSW.getClientesAgente() == 3) {
                    JSONObject agente = new JSONObject();
                    agente.put("campo", "id_agente");
                    agente.put("valor", String.valueOf(ConexionSW.getAgente()));
                    agente.put("tipo", 0);
                    filtroPersona.put(agente);
                }

                valoresField.add(obFiltroPersona.toString());
                // Ambas respuestas unidas por un separador
                return respuesta + "::@@::" + ConexionSW.post("personas/listar/", clavesField, valoresField);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }

        @Override
        protected void onPostExecute(final String s) {
            // Delivered on the main thread, and only while the activity is still reachable.
            if (activity.get() != null) {
                activity.get().resultadoRuta(s);//activa la llamada al metodod recogida del formulario
            }
        }

    }

    /**
     * Fetches the id and nombre of routes whose no_activo is false, to build the list the user
     * picks from.
     */
    public static class RutasTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<RutaActivity> activity;

        RutasTask(RutaActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Vector<String> clavesField = new Vector<>();
                Vector<String> valoresField = new Vector<>();
                clavesField.add("campos");

                JSONArray campos = new JSONArray();
                campos.put("nombre");

                valoresField.add(campos.toString());

                clavesField.add("filtro");
                JSONObject obFiltro = new JSONObject();
                obFiltro.put("inicio", 0);

                JSONArray filtro = new JSONArray();
                obFiltro.put("filtro", filtro);

                JSONObject filtroActivas = new JSONObject();
                filtroActivas.put("campo", "no_activo");
                filtroActivas.put("valor", String.valueOf(false));
                filtroActivas.put("tipo", 0);
                filtro.put(filtroActivas);

                valoresField.add(obFiltro.toString());

                return ConexionSW.post("rutas/listar/", clavesField, valoresField);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final String respuesta) {
            if (activity.get() != null) {
                activity.get().resultadoRutas(respuesta);//activa la llamada al metodod recogida del formulario
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_listado);
        // One preferences file per installation number, so saved route state is kept separately
        // for each installation.
        sharedPref = getSharedPreferences("inst" + ConexionSW.getNumInstalacion(), Context.MODE_PRIVATE);
        idRuta = sharedPref.getLong("idRuta", 0);
        // "-" is the empty visited list, in the format resultadoRuta searches.
        visitados = sharedPref.getString("visitados", "-");
        lista = findViewById(R.id.lista);
        progres = findViewById(R.id.progressBar);
        tvMostrando = findViewById(R.id.tvMostrando);
        tvMostrando.setText("0");
        // The progress view is shown before either task runs; the result handlers hide it again.
        showProgress(true);
        // A saved route opens directly; without one, the user picks from the route list.
        if (idRuta > 0) {
            new RutaTask(this, idRuta).execute();
        } else {
            new RutasTask(this).execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ruta, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reloads the route list so a different route can be chosen.
        if (id == R.id.imCargarRuta) {
            new RutasTask(this).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per route, where tapping a row selects that route; a non-ok estado or a parse
     * failure leads to the lost-connection dialog.
     */
    protected void resultadoRutas(String respuesta) {
        try {

            JSONObject jsonObject = new JSONObject(respuesta);
            // Only estado ok fills the list; any other reply ends in the lost-connection dialog.
            if (jsonObject.getString("estado").equals("ok")) {
                JSONArray jsonArray = jsonObject.getJSONArray("listado");
                lista.removeAllViews();
                tvMostrando.setText(String.valueOf(jsonArray.length()));
                for (int i = 0; i < jsonArray.length(); i++) {
                    final long id = jsonArray.getJSONObject(i).getLong("id");
                    View v = View.inflate(this, R.layout.solo_nombre, null);
                    ((TextView) v.findViewById(R.id.tvNombre)).setText(jsonArray.getJSONObject(i).getString("nombre"));


                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A new route starts with no visited clients; both values are saved
                            // before the task runs, so reopening the screen restores this route.
                            idRuta = id;
                            visitados = "-";
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putLong("idRuta", idRuta);
                            editor.putString("visitados", visitados);
                            editor.apply();
                            new RutaTask(RutaActivity.this, idRuta).execute();
                        }
                    });
                    lista.addView(v);
                }
                showProgress(false);//ocultamos ventana de espera
            } else {
                throw new JSONException(jsonObject.getString("estado"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(RutaActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    RutaActivity.this.startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebuilds the client rows from the joined reply of RutaTask. A null reply makes split throw,
     * which lands in the lost-connection dialog just like a parse error.
     */
    protected void resultadoRuta(String respuesta) {
        try {
            // The list is cleared before parsing, so a failed reply leaves it empty behind the
            // dialog.
            lista.removeAllViews();
            String[] split = respuesta.split("::@@::");
            JSONObject jsonObject = new JSONObject(split[0]);
            JSONArray jsonArray = jsonObject.getJSONArray("listado");

            //parsearlo a personas
            JSONObject jsonObjectPersona = new JSONObject(split[1]);
            JSONArray jsonArrayPersona = jsonObjectPersona.getJSONArray("listado");
            int encontrados = 0;

            // The outer loop walks the route members in position order and the inner loop looks up
            // that person's details, so rows follow the route order. A member with no matching
            // person, for example one removed by the agent filter, gets no row.
            for (int i = 0; i < jsonArray.length(); i++) {
                for (int j = 0; j < jsonArrayPersona.length(); j++) {
                    if (jsonArray.getJSONObject(i).getJSONObject("id_persona").getLong("id") == jsonArrayPersona.getJSONObject(j).getLong("id")) {
                        // The id is captured per row for the touch handler and for the visited
                        // check below.
                        final long idCli = jsonArray.getJSONObject(i).getJSONObject("id_persona").getLong("id");
                        View v = View.inflate(this, R.layout.persona, null);

                        TextView nombre = v.findViewById(R.id.tvNombre);

                        TextView poblacion = v.findViewById(R.id.tvPoblacion);
                        TextView telef = v.findViewById(R.id.tvTelefono);
                        nombre.setText(jsonArrayPersona.getJSONObject(j).getString("nombre"));

                        poblacion.setText(jsonArrayPersona.getJSONObject(j).getString("poblacion"));
                        telef.setText(jsonArrayPersona.getJSONObject(j).getString("telefono"));
                        // Deslizar a la derecha marca como visitado, a la izquierda lo desmarca; pulsar abre el cliente
                        v.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent event) {

                                // Each action is tested separately; ACTION_DOWN records the start
                                // x and makes the gesture a possible tap.
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    x = event.getX();
                                    click = true;
                                }
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    click = false;
                                }
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    // Moving past MIN_DISTANCE in either direction stops the
                                    // gesture from counting as a tap, even if the finger comes
                                    // back before release.
                                    float deltaX = x - event.getX();
                                    if (deltaX > MIN_DISTANCE) {
                                        click = false;
                                    } else if (deltaX < -MIN_DISTANCE) {
                                        click = false;
                                    }
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    // deltaX is start minus end. Down at 400 and up at 200 gives
                                    // 200, a left swipe past 150 that unmarks; down at 100 and up
                                    // at 300 gives -200, which marks the client.
                                    float deltaX = x - event.getX();
                                    if (deltaX > MIN_DISTANCE) {
                                        //eliminar visitado
                                        int indexOf = visitados.indexOf("-" + idCli + "-");
                                        if (indexOf > -1) {
                                            // Drops the leading dash and the id but keeps the
                                            // trailing dash: in "-12-34-", removing 12 finds index
                                            // 0 and keeps everything from index 3, leaving "-34-".
                                            visitados = visitados.substring(0, indexOf) + visitados.substring(indexOf + 1 + String.valueOf(idCli).length());
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("visitados", visitados);
                                            editor.apply();
                                            view.setBackgroundColor(ContextCompat.getColor(RutaActivity.this, android.R.color.transparent));
                                        }
                                    } else if (deltaX < -MIN_DISTANCE) {
                                        //añadir visitado
                                        if (!visitados.contains("-" + idCli + "-")) {
                                            // The id and a dash go after the existing trailing
                                            // dash, so "-" becomes "-12-" and keeps the "-id-"
                                            // form.
                                            visitados += idCli + "-";
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("visitados", visitados);
                                            editor.apply();

                                            view.setBackgroundColor(ContextCompat.getColor(RutaActivity.this, R.color.colorOk));
                                        }
                                    } else {
                                        // Only a release within MIN_DISTANCE of the start, with no
                                        // swipe or outside event since ACTION_DOWN, opens the
                                        // client.
                                        if (click) {
                                            //lanzar ClienteActivity
                                            Intent intent = new Intent(RutaActivity.this, ClienteActivity.class);
                                            intent.putExtra("id", idCli);
                                            RutaActivity.this.startActivity(intent);
                                        }
                                    }

                                }

                                // Consuming every event, ACTION_DOWN included, keeps the rest of
                                // the gesture coming to this listener, which is why taps are
                                // detected here rather than by a click listener.
                                return true;
                            }
                        });
                        // Clients already in visitados start with the visited color.
                        if (visitados.contains("-" + idCli + "-")) {
                            v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOk));
                        }
                        lista.addView(v);
                        encontrados++;
                        // Stops at the first matching person, so each route member adds at most
                        // one row.
                        break;
                    }
                }
            }

            // The counter shows the rows actually built, which can be fewer than the route
            // members.
            tvMostrando.setText(String.valueOf(encontrados));
            showProgress(false);//ocultamos ventana de espera
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(RutaActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    RutaActivity.this.startActivity(intent);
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
        // Sets visibility at once and again when each fade ends, so the list and the progress view
        // always finish in opposite states.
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
}
