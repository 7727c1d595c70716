package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ficha del cliente del extra "id": sus datos, los botones de sus pantallas y los FAB de email,
 * mapa y teléfono.
 */
public class ClienteActivity extends AppCompatActivity {
    static final int EDITAR = 0;

    long id;
    String cod = "", nombre = "", telefono = "", email = "";
    double latitud, longitud;
    private TextView tvCodigo, tvNombre, tvDireccion, tvPoblacion, tvTelefono, tvEmail;
    private View lista, progres;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        id = getIntent().getLongExtra("id", -1);

        lista = findViewById(R.id.lista);
        progres = findViewById(R.id.progressBar);
        tvCodigo = findViewById(R.id.tvCodigo);
        tvNombre = findViewById(R.id.tvNombre);
        tvDireccion = findViewById(R.id.tvDireccion);
        tvPoblacion = findViewById(R.id.tvPoblacion);
        tvTelefono = findViewById(R.id.tvTelefono);
        tvEmail = findViewById(R.id.tvEmail);

        findViewById(R.id.faTelefono).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telefono)));
            }
        });
        findViewById(R.id.faEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
            }
        });
        findViewById(R.id.faMapa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitud + "," + longitud)));
            }
        });

        findViewById(R.id.bEditar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ClienteActivity.this, EditarPersonaActivity.class);
                i.putExtra("id", id);
                startActivityForResult(i, EDITAR);
            }
        });

        // Incidencias.
        if (ConexionSW.ismMisIncidencias()) {
            findViewById(R.id.bNuevaIncidencia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ClienteActivity.this, EditarIncidenciaActivity.class);
                    i.putExtra("id_persona", id);
                    i.putExtra("persona", "[" + cod + "] " + nombre);
                    startActivity(i);
                }
            });
            findViewById(R.id.bIncidencias).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ClienteActivity.this, ListadoIncidenciasClienteActivity.class);
                    i.putExtra("id", id);
                    startActivity(i);
                }
            });
        } else {
            findViewById(R.id.bNuevaIncidencia).setVisibility(View.GONE);
            findViewById(R.id.bIncidencias).setVisibility(View.GONE);
        }

        // Visitas.
        if (ConexionSW.ismVisitas()) {
            findViewById(R.id.bNuevaVisita).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ClienteActivity.this, VisitaActivity.class);
                    i.putExtra("id", id);
                    i.putExtra("latitud", latitud);
                    i.putExtra("longitud", longitud);
                    startActivity(i);
                }
            });
            findViewById(R.id.bVisitas).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ClienteActivity.this, ListadoVisitasClienteActivity.class);
                    i.putExtra("id", id);
                    startActivity(i);
                }
            });
        } else {
            findViewById(R.id.bNuevaVisita).setVisibility(View.GONE);
            findViewById(R.id.bVisitas).setVisibility(View.GONE);
        }

        // Cobros.
        if (ConexionSW.ismCobros()) {
            findViewById(R.id.bCobro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ClienteActivity.this, HacerCobroActivity.class);
                    i.putExtra("idCli", id);
                    startActivity(i);
                }
            });
        } else {
            findViewById(R.id.bCobro).setVisibility(View.GONE);
        }

        showProgress(true);
        new ClienteTask(this, id).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDITAR && resultCode == RESULT_OK) {
            showProgress(true);
            new ClienteTask(this, id).execute();
        }
    }

    protected void resultado(String resultado) {
        try {
            JSONObject cliente = new JSONObject(resultado).getJSONArray("listado").getJSONObject(0);
            cod = cliente.getString("cod");
            nombre = cliente.getString("nombre");
            telefono = cliente.getString("telefono");
            email = cliente.getString("email");
            // Sin coordenadas quedan en 0.
            latitud = cliente.optDouble("latitud", 0);
            longitud = cliente.optDouble("longitud", 0);

            tvCodigo.setText(cod);
            tvNombre.setText(nombre);
            tvDireccion.setText(cliente.getString("direccion1"));
            tvPoblacion.setText(cliente.getString("poblacion"));
            tvTelefono.setText(telefono);
            tvEmail.setText(email);
            showProgress(false);
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(ClienteActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the progress UI and hides the list.
     */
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

    public static class ClienteTask extends AsyncTask<Void, Void, String> {
        private final long id;
        private final WeakReference<ClienteActivity> activity;

        ClienteTask(ClienteActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Vector<String> claves = new Vector<>();
                Vector<String> valores = new Vector<>();

                claves.add("campos");
                JSONArray campos = new JSONArray();
                campos.put("nombre");
                campos.put("direccion1");
                campos.put("poblacion");
                campos.put("telefono");
                campos.put("email");
                campos.put("latitud");
                campos.put("longitud");
                valores.add(campos.toString());

                claves.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                JSONArray array = new JSONArray();
                filtro.put("filtro", array);
                JSONObject objeto = new JSONObject();
                objeto.put("campo", "id");
                objeto.put("valor", String.valueOf(id));
                objeto.put("tipo", 0);
                array.put(objeto);
                valores.add(filtro.toString());

                return ConexionSW.post("personas/listar/", claves, valores);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resultado) {
            if (activity.get() != null)
                activity.get().resultado(resultado);
        }
    }
}
