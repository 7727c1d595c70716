/*
 * Shows one article's details for the id in the launching intent. onCreate shows the spinner and
 * starts ArticuloTask, which posts a listing request filtered on that id. When ConexionSW reports
 * that per-warehouse stock is enabled, ArticuloTask also posts a stock request and joins both
 * responses with the "::@@::" separator. resultado splits that string, fills the text views from
 * the first article and adds one label and one quantity per warehouse into two parallel layouts.
 * It then either starts ImagenTask for the picture or hides the spinner, so the spinner stays up
 * until the last request in the chain finishes. A parse failure or a non-"ok" state shows the
 * lost-connection alert leading to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticuloActivity extends AppCompatActivity {

    TextView tvDescripcion;
    TextView tvAcotacion;
    TextView tvRefProveedor;
    TextView tvCodigoBarras;
    TextView tvPVP1;
    TextView tvIVA;
    TextView tvDescripcionDetallada;
    ImageView imageView;
    View progres;
    View lista;
    TextView tvRefAlternativa;
    TextView tvEnvase;
    TextView tvModelo;
    TextView tvExistencias;
    TextView tvObservaciones;
    /**
     * letExis holds warehouse labels and lvaExis the matching quantities; both are filled row for
     * row, so the same index in each belongs to one warehouse.
     */
    LinearLayout letExis;
    LinearLayout lvaExis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulo);

        // A missing extra gives 0, which ArticuloTask still sends as the filter value "0".
        long id = getIntent().getLongExtra("id", 0);
        tvDescripcion = findViewById(R.id.tvDescripcion);
        tvAcotacion = findViewById(R.id.tvAcotacion);
        tvRefProveedor = findViewById(R.id.tvReferenciaProveedor);
        tvCodigoBarras = findViewById(R.id.tvCodigoBarras);
        tvPVP1 = findViewById(R.id.tvPrecioVenta1);
        tvIVA = findViewById(R.id.tvIVA);
        tvDescripcionDetallada = findViewById(R.id.tvDescripcionDetallada);
        imageView = findViewById(R.id.imageView);
        progres = findViewById(R.id.progressBar);
        lista = findViewById(R.id.lista);
        tvRefAlternativa = findViewById(R.id.tvReferenciaAlternativa);
        tvEnvase = findViewById(R.id.tvEnvase);
        tvModelo = findViewById(R.id.tvModelo);
        tvExistencias = findViewById(R.id.tvExistencias);
        tvObservaciones = findViewById(R.id.tvObservaciones);
        letExis = findViewById(R.id.letExis);
        lvaExis = findViewById(R.id.lvaExis);

        showProgress(true);
        new ArticuloTask(this,id).execute();
    }

    /**
     * Expects the string built by ArticuloTask, for example "{article json}::@@::{stock json}"
     * split into two parts, or a single part when stock was not requested. A null result from a
     * failed task throws at split and ends in the catch, which shows the alert.
     */
    public void resultado(String resultado) {
        try {
            String[] resultados = resultado.split("::@@::");
            JSONObject obj = new JSONObject(resultados[0]);
            if (obj.getString("estado").equals("ok")) {
                JSONArray array = obj.getJSONArray("listado");
                // An empty listing leaves every view blank and just hides the spinner.
                if (array.length() > 0) {
                    // Only the first row is used, shown as "[cod] descripcion"; getString throws
                    // on any missing key, so one absent field sends the whole screen to the alert.
                    tvDescripcion.setText("[" + array.getJSONObject(0).getString("cod") + "] " + array.getJSONObject(0).getString("descripcion"));
                    tvAcotacion.setText(array.getJSONObject(0).getString("acotacion"));
                    tvRefProveedor.setText(array.getJSONObject(0).getString("ref_proveedor"));
                    tvCodigoBarras.setText(array.getJSONObject(0).getString("codigo_barras"));
                    tvPVP1.setText(array.getJSONObject(0).getString("pvp1"));
                    tvIVA.setText(array.getJSONObject(0).getString("iva"));
                    tvDescripcionDetallada.setText(array.getJSONObject(0).getString("desc_detallada"));
                    tvRefAlternativa.setText(array.getJSONObject(0).getString("ref_alternativa"));
                    tvEnvase.setText(array.getJSONObject(0).getString("envase"));
                    tvModelo.setText(array.getJSONObject(0).getString("modelo"));
                    tvExistencias.setText(array.getJSONObject(0).getString("existencias_globales"));
                    tvObservaciones.setText(array.getJSONObject(0).getString("observaciones"));
                    if (resultados.length > 1) {
                        // Both layouts are cleared before rows are added, so a repeated call does
                        // not duplicate them.
                        letExis.removeAllViews();
                        lvaExis.removeAllViews();
                        JSONObject objExistencias = new JSONObject(resultados[1]);
                        // A non-"ok" stock response only skips the stock rows; unlike the article
                        // response, it does not raise the alert.
                        if (objExistencias.getString("estado").equals("ok")) {
                            JSONArray existencias = objExistencias.getJSONArray("listado");
                            for (int i = 0; i < existencias.length(); i++) {
                                TextView textView = new TextView(this);
                                // When the warehouse object lacks "nombre" the label falls back to
                                // "[cod]" alone; a missing "cod" makes the fallback throw as well
                                // and ends in the outer catch.
                                try {
                                    textView.setText("[" + existencias.getJSONObject(i).getJSONObject("id_almacen").getString("cod") + "] " + existencias.getJSONObject(i).getJSONObject("id_almacen").getString("nombre"));
                                } catch(Exception e2) {
                                    textView.setText("[" + existencias.getJSONObject(i).getJSONObject("id_almacen").getString("cod") + "]");
                                }
                                letExis.addView(textView);
                                textView = new TextView(this);
                                textView.setText(existencias.getJSONObject(i).getString("existencias_calculadas"));
                                lvaExis.addView(textView);
                            }
                        }
                    }
                    // The spinner stays on while the image downloads; setBitmap hides it
                    // afterwards.
                    if (array.getJSONObject(0).getLong("id_imagen") > 0) {
                        new ImagenTask(this, array.getJSONObject(0).getLong("id_imagen")).execute();
                    } else {
                        showProgress(false);
                    }
                } else {
                    showProgress(false);
                }
            } else {
                // Any other estado ends in the lost-connection dialog below.
                throw new JSONException(obj.getString("estado"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida),
                                  new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          Intent i = new Intent(ArticuloActivity.this,LoginActivity.class);
                                          i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                          startActivity(i);
                                      }
                                  });
        }
    }

    /**
     * A null bitmap leaves imageView as it was, but the spinner is hidden either way so the screen
     * never stays blocked.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setVisibility(View.VISIBLE);
        }
        showProgress(false);
    }

    private void showProgress(final boolean show) {
        // Fade between the content and the progress spinner.
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        lista.setVisibility(show ? View.GONE : View.VISIBLE);
        lista.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lista.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });

        progres.setVisibility(show ? View.VISIBLE : View.GONE);
        progres.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progres.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Returns the article response, optionally followed by "::@@::" and the stock response; any
     * exception returns null, which resultado turns into the alert.
     */
    public static class ArticuloTask extends AsyncTask<Void,Void,String> {

        private final WeakReference<ArticuloActivity> activity;
        private final long id;

        ArticuloTask(ArticuloActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Vector<String> campos = new Vector<>();
                Vector<String> valores = new Vector<>();
                // Same key/value vector scheme as the other requests: "campos" lists the fields to
                // return, and "filtro" carries
                // {"inicio":0,"filtro":[{"campo":"id","valor":"<id>","tipo":0}]}.
                campos.add("campos");
                JSONArray camposArticulo = new JSONArray();
                camposArticulo.put("id_imagen");
                camposArticulo.put("descripcion");
                camposArticulo.put("acotacion");
                camposArticulo.put("ref_proveedor");
                camposArticulo.put("codigo_barras");
                camposArticulo.put("pvp1");
                camposArticulo.put("iva");
                camposArticulo.put("desc_detallada");
                camposArticulo.put("ref_alternativa");
                camposArticulo.put("envase");
                camposArticulo.put("modelo");
                camposArticulo.put("existencias_globales");
                camposArticulo.put("observaciones");
                valores.add(camposArticulo.toString());
                campos.add("filtro");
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
                String resultado = ConexionSW
                        .post("articulos/listar/",
                              campos,
                              valores);
                // The second request uses the same filter shape but matches id_articulo against
                // this article's id.
                if (ConexionSW.isExistenciasAlmacen()) {
                    Vector<String> clavesExistencias = new Vector<>();
                    Vector<String> valoresExistencias = new Vector<>();
                    clavesExistencias.add("campos");
                    JSONArray camposExistencias = new JSONArray();
                    camposExistencias.put("id_almacen");
                    camposExistencias.put("existencias_calculadas");
                    valoresExistencias.add(camposExistencias.toString());
                    clavesExistencias.add("filtro");
                    JSONObject filtroExistencias = new JSONObject();
                    filtroExistencias.put("inicio", 0);
                    JSONArray filtrosExistencias = new JSONArray();
                    filtroExistencias.put("filtro", filtrosExistencias);
                    JSONObject filtroArticulo = new JSONObject();
                    filtroArticulo.put("campo", "id_articulo");
                    filtroArticulo.put("valor", String.valueOf(id));
                    filtroArticulo.put("tipo", 0);
                    filtrosExistencias.put(filtroArticulo);
                    valoresExistencias.add(filtroExistencias.toString());
                    // If either post returns null, string concatenation inserts the text "null".
                    // new JSONObject rejects that text, so resultado's catch shows the alert.
                    return resultado + "::@@::" +
                            ConexionSW
                                    .post("existencias_minimas/listar/",
                                          clavesExistencias, valoresExistencias);
                } else
                    return resultado;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the activity is gone the response is discarded.
            if (activity.get() != null) {
                activity.get().resultado(result);
            }
        }
    }

    /**
     * Fetches the bitmap at "imagenes/<id>" through ConexionSW.getImage and hands it to setBitmap,
     * which also copes with a null result.
     */
    public static class ImagenTask extends AsyncTask<Void,Void,Bitmap> {
        private final WeakReference<ArticuloActivity> activity;
        private final long id;

        ImagenTask(ArticuloActivity activity, long id) {
            this.id = id;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return ConexionSW.getImage("imagenes/"+id);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (activity.get() != null) {
                activity.get().setBitmap(bitmap);
            }
        }
    }
}
