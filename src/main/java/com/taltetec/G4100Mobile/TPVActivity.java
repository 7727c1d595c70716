/*
 * Shows a point-of-sale grid for one place, lets the user build an order by tapping cells, and
 * sends that order to the server when the user backs out. At start-up the saved screen id and cell
 * size are read from per-installation preferences. With a saved screen, PantallaTask loads it into
 * CachePantalla; otherwise PantallasTask fetches the list of screens so the user can pick one.
 * Each cell either adds an article to the in-memory order kept in pedido and pedidoNombres, or
 * opens a sub-screen, and the subs stack lets back retrace those steps. The background tasks hold
 * the activity weakly and pass their results to the resultado methods on the main thread, where
 * showProgress switches between the grid, the list panel and the spinner.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LongSparseArray;

import com.taltetec.G4100Mobile.cache.CachePantalla;
import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.modelos.PendienteTPV;
import com.taltetec.G4100Mobile.utilities.Utilidades;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPVActivity extends AppCompatActivity {

    GridLayout gTPV;
    /**
     * Cell views indexed [column][row] and filled by resultadoPantalla. ancho and alto are its
     * bounds and every loop over it uses them, so both stay 0 and those loops do nothing until a
     * screen has loaded.
     */
    View[][] botones;
    /**
     * tamCuadros is the side of each cell in dp. It runs from 0 to 200 on the seek bar, defaults
     * to 100 and is saved per installation.
     */
    int ancho, alto, tamCuadros;
    ViewGroup lista, gLista;
    TextView tvTotal, tvMostrando;
    SeekBar sb;
    View progres;
    /**
     * Contents of the sub-screen now painted, taken from CachePantalla.getSubPantalla and indexed
     * [column][row] like botones. A null entry is an empty cell.
     */
    CachePantalla.Elemento[][] elementos;
    /**
     * idPantalla is the chosen screen, with 0 meaning none has been chosen yet. subActual is the
     * sub-screen id now painted; pintar(0) paints the first one after each load.
     */
    long idPantalla, subActual;
    /**
     * Stack of the sub-screen ids the user came from. click pushes subActual before opening a
     * sub-screen, and back repaints the last entry and then pops it.
     */
    Vector<Long> subs = new Vector<>();
    String nLugar;
    long idLugar;
    /**
     * The order being built, mapping article id to quantity. LongSparseArray keeps its keys
     * sorted, so the ticket view, the pending lines and the sent JSON all list articles by
     * ascending id.
     */
    LongSparseArray<Integer> pedido = new LongSparseArray<>();
    /**
     * Maps article id to display name and is kept in step with pedido: every put and remove in
     * this class touches both.
     */
    LongSparseArray<String> pedidoNombres = new LongSparseArray<>();
    /** Set once the order is being sent, so a second back press neither records nor sends it again. */
    boolean guardando;
    /**
     * X of the last ACTION_DOWN on a ticket row, read again on ACTION_UP to measure the swipe. One
     * field serves all rows.
     */
    float x;
    /**
     * Swipe threshold in the pixel units that MotionEvent.getX reports, not in dp.
     */
    final int MIN_DISTANCE = 150;
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpv);

        // A missing id extra gives 0, and that value goes unchanged into the tique and agregar
        // request paths.
        idLugar = getIntent().getLongExtra("id", 0);
        nLugar = getIntent().getStringExtra("nombre");
        getSupportActionBar().setTitle(nLugar);
        // The preferences file is keyed by installation number, so each installation keeps its own
        // screen choice and cell size.
        sharedPref = getSharedPreferences("inst" + ConexionSW.getNumInstalacion(),
                Context.MODE_PRIVATE);
        idPantalla = sharedPref.getLong("idPantalla", 0);
        tamCuadros = sharedPref.getInt("tamCuadros", 100);

        gLista = findViewById(R.id.gLista);
        gTPV = findViewById(R.id.gTPV);
        lista = findViewById(R.id.lista);
        tvTotal = findViewById(R.id.tvTotal);
        tvMostrando = findViewById(R.id.tvMostrando);
        progres = findViewById(R.id.progressBar);
        sb = findViewById(R.id.seekBar);
        // The range is 0 to 200 dp, and the saved size (100 by default) becomes the starting
        // position.
        sb.setMax(200);
        sb.setProgress(tamCuadros);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Resizes cells while dragging but saves nothing; onStopTrackingTouch repeats the
                // resize and then persists the value. For example, 100 dp at density 2.0 gives 200
                // px for both width and height.
                tamCuadros = sb.getProgress();
                for (int i = 0; i < ancho; i++) {
                    for (int j = 0; j < alto; j++) {
                        View layoutTam = botones[i][j].findViewById(R.id.lTam);
                        ViewGroup.LayoutParams p = layoutTam.getLayoutParams();
                        p.width = p.height = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, tamCuadros, getResources().getDisplayMetrics());
                        layoutTam.setLayoutParams(p);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tamCuadros = sb.getProgress();
                // Only this listener writes the size to preferences. apply() stores it without
                // blocking the UI thread.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("tamCuadros", tamCuadros);
                editor.apply();
                for (int i = 0; i < ancho; i++) {
                    for (int j = 0; j < alto; j++) {
                        View layoutTam = botones[i][j].findViewById(R.id.lTam);
                        ViewGroup.LayoutParams p = layoutTam.getLayoutParams();
                        p.width = p.height = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, tamCuadros, getResources().getDisplayMetrics());
                        layoutTam.setLayoutParams(p);
                    }
                }
            }
        });
        // Count of listed rows; resultadoPantallas and resultadoTique overwrite it.
        tvMostrando.setText("0");
        // Hides both panels behind the spinner until the first task answers.
        showProgress(true, false);
        if (idPantalla > 0)
            new PantallaTask(this, idPantalla).execute();
        else
            new PantallasTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer, in this order: close the size bar, go from the list back to
        // the grid when a screen is loaded, step out of a sub-screen, and finally send the order
        // or leave.
        if (sb.getVisibility() == View.VISIBLE) {
            sb.setVisibility(View.GONE);
        } else if (gLista.getVisibility() == View.VISIBLE && idPantalla > 0) {
            // Hiding and then showing with animar true brings the grid back and leaves gLista
            // hidden. With idPantalla 0 there is no grid, so the press falls through to the later
            // branches.
            showProgress(true, true);
            showProgress(false, true);
        } else if (subs.size() > 0) {
            showProgress(true, true);
            // The last entry is the screen this sub-screen was opened from, so it is painted first
            // and only then removed.
            pintar(subs.lastElement());
            subs.removeElementAt(subs.size() - 1);
            showProgress(false, true);
        } else if (!guardando) {
            showProgress(true, true);
            // Each line is recorded as place, quantity and name, for example "Terraza: 2x Agua"
            // for quantity 2. These lines go to PendienteTPV before the send is attempted.
            for (int i = 0; i < pedido.size(); i++) {
                long clave = pedido.keyAt(i);
                PendienteTPV.add(
                        nLugar + ": " + pedido.get(clave) + "x " + pedidoNombres.get(clave));
            }
            // When there is an order, the activity closes only through finalizar(), called from
            // GuardarTask.onPostExecute once the server has taken it.
            guardando = pedido.size() > 0;
            if (guardando)
                new GuardarTask(this, idLugar, pedido).execute();
            else
                super.onBackPressed();
        }
    }

    /**
     * Closes through the superclass, so the checks in the overridden onBackPressed are skipped.
     * GuardarTask calls it once the server answers ok.
     */
    public void finalizar() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tpv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.imCargarPantalla) {
            // Reloads the screen list. The spinner hides the grid, and resultadoPantallas then
            // shows the list panel.
            showProgress(true, true);
            new PantallasTask(this).execute();
            return true;
        } else if (id == R.id.imVerTique) {
            // Shows the spinner without the grid animation; resultadoTique then fills the list
            // with the ticket.
            showProgress(true, false);
            new TiqueTask(this, idLugar).execute();
            return true;
        } else if (id == R.id.imTamano) {
            // The size bar can only be opened while the grid is showing, because it resizes grid
            // cells.
            if (sb.getVisibility() == View.VISIBLE)
                sb.setVisibility(View.GONE);
            else if (gTPV.getVisibility() == View.VISIBLE)
                sb.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null or malformed response, or any estado other than "ok", throws and sends the user to
     * LoginActivity.
     */
    protected void resultadoPantallas(String json) {
        try {
            JSONObject resultado = new JSONObject(json);
            String estado = resultado.getString("estado");
            if (estado.equals("ok")) {
                JSONArray listado = resultado.getJSONArray("listado");
                // The new rows replace any earlier list. Each row keeps its own id in a final
                // local for its click listener.
                lista.removeAllViews();
                tvMostrando.setText(String.valueOf(listado.length()));
                for (int i = 0; i < listado.length(); i++) {
                    final long id = listado.getJSONObject(i).getLong("id");
                    @SuppressLint("InflateParams")
                    View solo_nombre = View.inflate(this, R.layout.solo_nombre, null);
                    TextView tvNombre = solo_nombre.findViewById(R.id.tvNombre);
                    tvNombre.setText(listado.getJSONObject(i).getString("nombre"));
                    solo_nombre.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showProgress(true, false);
                                    // Picking a row saves it as the default screen, so the next
                                    // onCreate loads it directly, and PantallaTask then replaces
                                    // the grid.
                                    idPantalla = id;
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putLong("idPantalla", idPantalla);
                                    editor.apply();
                                    new PantallaTask(TPVActivity.this, idPantalla).execute();
                                }
                            });
                    lista.addView(solo_nombre);
                }
                // animar false here brings back the list panel, not the grid.
                showProgress(false, false);
            } else {
                throw new JSONException(estado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this,
                    getString(R.string.conexion_perdida),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(TPVActivity.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
        }
    }

    /**
     * Rebuilds the grid after PantallaTask. A false result, which includes a load that threw,
     * shows the lost-connection dialog that leads to LoginActivity.
     */
    protected void resultadoPantalla(Boolean resultado) {
        if (resultado) {
            // A new screen makes the old back stack meaningless.
            subs.clear();
            ancho = CachePantalla.getAncho();
            alto = CachePantalla.getAlto();
            gTPV.removeAllViews();
            gTPV.setColumnCount(ancho);
            gTPV.setRowCount(alto);
            botones = new View[ancho][alto];
            // Rows are the outer loop and columns the inner one, because GridLayout places
            // children left to right and wraps after ancho columns. For example, with ancho 3 the
            // adds go (0,0),(1,0),(2,0),(0,1), and botones is still stored [column][row].
            for (int j = 0; j < alto; j++) {
                for (int i = 0; i < ancho; i++) {
                    // Final copies for the listener, because the loop variables keep changing.
                    final int fi = i, fj = j;
                    @SuppressLint("InflateParams")
                    View boton_tpv = View.inflate(this, R.layout.boton_tpv, null);
                    View lTam = boton_tpv.findViewById(R.id.lTam);
                    ViewGroup.LayoutParams p = lTam.getLayoutParams();
                    // Each cell starts at the current size so that it matches the seek bar.
                    p.width = p.height = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, tamCuadros, getResources().getDisplayMetrics());
                    boton_tpv.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    click(fi, fj);
                                }
                            });
                    gTPV.addView(boton_tpv);
                    botones[i][j] = boton_tpv;
                }
            }
            // Paints sub-screen 0, then brings the grid back.
            pintar(0);
            showProgress(false, true);
        } else
            Dialogos.mostrarDialogoAlerta(this,
                    getString(R.string.conexion_perdida),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(TPVActivity.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
    }

    /**
     * Shows the server's ticket for the place, followed by the order not yet sent. A null,
     * malformed or not-ok answer ends in the lost-connection dialog. json is final so a swipe can
     * redraw from the same answer without a new request.
     */
    protected void resultadoTique(final String json) {
        try {
            JSONObject resultado = new JSONObject(json);
            String estado = resultado.getString("estado");
            if (estado.equals("ok")) {
                JSONArray listado = resultado.getJSONArray("listado");
                lista.removeAllViews();
                tvMostrando.setText(String.valueOf(listado.length()));
                // An empty total shows as "0 €". tvTotal shows only the server's total, and the
                // local lines below add nothing to it.
                if (!resultado.getString("total").isEmpty())
                    tvTotal.setText(resultado.getString("total") + " €");
                else
                    tvTotal.setText("0 €");
                for (int i = 0; i < listado.length(); i++) {
                    @SuppressLint("InflateParams")
                    View nombre_precio = View.inflate(this, R.layout.nombre_precio, null);
                    TextView tvNombre = nombre_precio.findViewById(R.id.tvNombre);
                    tvNombre.setText(listado.getJSONObject(i).getString("articulo"));
                    TextView tvPrecio = nombre_precio.findViewById(R.id.tvPrecio);
                    tvPrecio.setText(listado.getJSONObject(i).getString("importe"));
                    lista.addView(nombre_precio);
                }
                // Local order lines follow the server lines, on the colorOk background.
                for (int i = 0; i < pedido.size(); i++) {
                    final long key = pedido.keyAt(i);
                    @SuppressLint("InflateParams")
                    View solo_nombre = View.inflate(this, R.layout.solo_nombre, null);
                    TextView tvNombre = solo_nombre.findViewById(R.id.tvNombre);
                    tvNombre.setText(pedido.get(key) + "x " + pedidoNombres.get(key));
                    solo_nombre.setBackgroundColor(getResources().getColor(R.color.colorOk));
                    solo_nombre.setOnTouchListener(
                            new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    float currentX;
                                    switch (motionEvent.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            x = motionEvent.getX();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            currentX = motionEvent.getX();
                                            float deltaX = x - currentX;
                                            // A swipe to the right longer than MIN_DISTANCE
                                            // removes the line. For example, down at 100 and up at
                                            // 300 gives deltaX -200, and 200 > 150. Swipes to the
                                            // left, or shorter ones, change nothing.
                                            if (-deltaX > MIN_DISTANCE) {
                                                pedido.remove(key);
                                                pedidoNombres.remove(key);
                                                showProgress(true, false);
                                                // Redraws from the stored answer, which clears the
                                                // list and rebuilds it without the removed article.
                                                resultadoTique(json);
                                            }
                                            break;
                                    }
                                    // Returning true consumes ACTION_DOWN too, which keeps the
                                    // later ACTION_UP coming to this listener.
                                    return true;
                                }
                            });
                    lista.addView(solo_nombre);
                }
                showProgress(false, false);
                // showProgress always hides tvTotal, so it is shown only after that call.
                tvTotal.setVisibility(View.VISIBLE);
            } else {
                throw new JSONException(estado);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta(this,
                    getString(R.string.conexion_perdida),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent i = new Intent(TPVActivity.this, LoginActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });
        }
    }

    /**
     * Handles a tap on the cell at column i, row j. Empty cells do nothing, and any exception is
     * swallowed, so a tap that fails here has no effect.
     */
    private void click(int i, int j) {
        try {
            CachePantalla.Elemento elemento = elementos[i][j];
            if (elemento != null)
                if (elemento.articulo) {
                    Utilidades.vibrar(this, 200);
                    View lColor = botones[i][j].findViewById(R.id.lColor);
                    ((TransitionDrawable) lColor.getBackground()).startTransition(200);
                    ((TransitionDrawable) lColor.getBackground()).reverseTransition(200);
                    // A first tap stores 1, and a third tap on the same article stores 3.
                    int cantidad = pedido.get(elemento.id, 0) + 1;
                    pedido.put(elemento.id, cantidad);
                    pedidoNombres.put(elemento.id, elemento.nombre);
                } else {
                    // Pushes the screen being left before painting the new one, so back returns to
                    // it.
                    subs.add(subActual);
                    showProgress(true, true);
                    pintar(elemento.id);
                    showProgress(false, true);
                }
        } catch (Exception ignored) {
        }
    }

    /**
     * Paints sub-screen id into the existing cells without rebuilding them, so the grid keeps the
     * ancho by alto size of the last load.
     */
    private void pintar(long id) {
        subActual = id;
        elementos = CachePantalla.getSubPantalla(id);
        for (int i = 0; i < ancho; i++) {
            for (int j = 0; j < alto; j++) {
                View boton = botones[i][j];
                TextView tvNombre = boton.findViewById(R.id.tvNombre);
                ImageView ivImagen = boton.findViewById(R.id.imageView);
                // A cell with no element throws on the null access, and the catch blanks its text
                // and image.
                try {
                    tvNombre.setText(elementos[i][j].nombre);
                    // Articles show their cached bitmap; any other element gets the tpv drawable.
                    if (elementos[i][j].articulo)
                        ivImagen.setImageBitmap(elementos[i][j].imagen);
                    else
                        ivImagen.setImageResource(R.drawable.tpv);
                } catch (Exception ignored) {
                    tvNombre.setText("");
                    ivImagen.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Fades the panels using the system's short animation time. Visibility is set at once and set
     * again when each fade ends.
     */
    private void showProgress(final boolean show, boolean animar) {
        tvTotal.setVisibility(View.GONE);
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // When show is true both panels are hidden. When show is false, animar picks which one
        // comes back: true restores the gTPV grid and false restores the gLista list. Each end
        // listener follows its own panel: gLista's toggles the list content, lista, and gTPV's
        // toggles the grid itself.
        if (show || !animar) {
            gLista.setVisibility(show ? View.GONE : View.VISIBLE);
            gLista.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lista.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        }

        if (show || animar) {
            gTPV.setVisibility(show ? View.GONE : View.VISIBLE);
            gTPV.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    gTPV.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        }

        // The spinner shows exactly when show is true, whatever animar is.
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
     * Fetches the ticket for a place. The activity is held weakly, and the result is dropped if
     * the activity is gone.
     */
    public static class TiqueTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<TPVActivity> activity;
        private final long idLugar;

        TiqueTask(TPVActivity activity, long idLugar) {
            this.activity = new WeakReference<>(activity);
            this.idLugar = idLugar;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Any failure is printed and turned into null, which resultadoTique reports
                // through the dialog.
                return ConexionSW.get("tpv/tique/" + idLugar);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String resultado) {
            if (activity.get() != null)
                activity.get().resultadoTique(resultado);
        }
    }

    /**
     * Sends the order for a place. It holds the activity's own pedido object, not a copy.
     */
    public static class GuardarTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<TPVActivity> activity;
        final long lugar;
        final LongSparseArray<Integer> pedido;

        GuardarTask(TPVActivity activity, long lugar, LongSparseArray<Integer> pedido) {
            this.lugar = lugar;
            this.pedido = pedido;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Vector<String> campos = new Vector<>(), valores = new Vector<>();
                campos.add("articulos");
                JSONArray array = new JSONArray();
                // Builds the articulos field. For example, pedido {12→2, 40→1} becomes
                // [{"id":12,"cantidad":2},{"id":40,"cantidad":1}].
                for (int i = 0; i < pedido.size(); i++) {
                    long key = pedido.keyAt(i);
                    int cantidad = pedido.get(key);
                    JSONObject articulo = new JSONObject();
                    articulo.put("id", key);
                    articulo.put("cantidad", cantidad);
                    array.put(articulo);
                }
                valores.add(array.toString());
                return ConexionSW.post("tpv/agregar/" + lugar, campos, valores);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String resultado) {
            // A null result from a failed post throws in the JSONObject constructor and takes the
            // failure path below.
            if (activity.get() != null) {
                try {
                    if (new JSONObject(resultado).getString("estado").equals("ok")) {
                        activity.get().finalizar();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Not sent: the grid again, so back can send it again, and the lost-connection
                // dialog.
                activity.get().guardando = false;
                activity.get().showProgress(false, true);
                Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(activity.get(), LoginActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.get().startActivity(i);
                            }
                        });
            }
        }
    }

    /**
     * Loads one screen into the shared CachePantalla in the background. resultadoPantalla then
     * reads the sizes and sub-screens from that cache.
     */
    public static class PantallaTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<TPVActivity> activity;
        private final long idPantalla;

        PantallaTask(TPVActivity activity, long idPantalla) {
            this.activity = new WeakReference<>(activity);
            this.idPantalla = idPantalla;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return CachePantalla.cargar(idPantalla);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception counts as a failed load.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean resultado) {
            if (activity.get() != null)
                activity.get().resultadoPantalla(resultado);
        }
    }

    /**
     * Requests the list of screens and passes the raw answer to resultadoPantallas.
     */
    public static class PantallasTask extends AsyncTask<Void, Void, String> {
        private final WeakReference<TPVActivity> activity;

        PantallasTask(TPVActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                Vector<String> campos = new Vector<>(), valores = new Vector<>();
                // The form fields ask for the nombre column only, and filtro starts at 0 with no
                // conditions, giving {"inicio":0,"filtro":[]}.
                campos.add("campos");
                JSONArray camposPedidos = new JSONArray();
                camposPedidos.put("nombre");
                valores.add(camposPedidos.toString());
                campos.add("filtro");
                JSONObject filtro = new JSONObject();
                filtro.put("inicio", 0);
                filtro.put("filtro", new JSONArray());
                valores.add(filtro.toString());
                return ConexionSW.post("pantallas_TPV/listar/", campos, valores);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String resultado) {
            if (activity.get() != null)
                activity.get().resultadoPantallas(resultado);
        }
    }
}
