/*
 * Searches articles by free text and lists the matches. The search button, or the keyboard's done
 * or enter action, shows the progress bar, hides the keyboard and starts BuscadorTask. The task
 * posts the trimmed text to articulos/listar/ off the main thread and passes the raw reply to
 * resultado on the main thread. resultado rebuilds the list from the reply's "listado" array, or
 * shows a lost-connection alert leading to LoginActivity when parsing or the status fails. The
 * boolean "resultado" extra read in onCreate decides whether tapping a row returns its id to the
 * caller or opens ArticuloActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscadorArticulosActivity extends AppCompatActivity {

    private View progres;
    private Button bBuscar;
    private TextView tvBuscar;
    private TextView tvMostrando;

    private ViewGroup lista;

    /**
     * Read once in onCreate from the launching intent's boolean extra "resultado", which is false
     * when absent; true puts the screen in pick mode, where a tapped row is returned to the caller
     * instead of opened.
     */
    boolean resultado;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activities_buscador );

        resultado = getIntent().getBooleanExtra( "resultado", false );

        lista = findViewById( R.id.lista );
        progres = findViewById( R.id.progressBar );
        tvBuscar = findViewById( R.id.tvBuscar );
        tvMostrando = findViewById( R.id.tvMostrando );
        bBuscar = findViewById( R.id.bBuscar );

        bBuscar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                showProgress( true );
                // The counter is reset before the request so an old count isn't shown while the
                // new search runs; resultado writes the real count on success.
                tvMostrando.setText( "0" );

                // Hides the soft keyboard through the search field's window token, so the keyboard
                // doesn't cover the list when results arrive.
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( tvBuscar.getWindowToken(), 0 );

                new BuscadorTask( BuscadorArticulosActivity.this, tvBuscar.getText().toString() ).execute();

            }
        } );

        tvBuscar.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent e ) {

                // Enter on a hardware keyboard reports IME_NULL, so both it and the done action
                // run the same search as the button; other actions return false and keep their
                // default handling.
                if ( actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL ) {

                    showProgress( true );
                    tvMostrando.setText( "0" );

                    InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( tvBuscar.getWindowToken(), 0 );

                    new BuscadorTask( BuscadorArticulosActivity.this, tvBuscar.getText().toString() ).execute();

                    return true;

                }
                return false;

            }
        } );

        tvMostrando.setText( "0" );

    }

    /**
     * Runs on the main thread from BuscadorTask.onPostExecute with the service's raw reply, which
     * is null when the request failed; a null or malformed reply throws while parsing and ends in
     * the catch block.
     */
    protected void resultado( String resultado ) {

        try {

            JSONObject res = new JSONObject( resultado );

            // A reply whose "estado" is not "ok" ends in the lost-connection dialog below.
            if ( res.get( "estado" ).equals( "ok" ) ) {
                // Old rows are removed first, so each search replaces the list instead of
                // appending to it.
                lista.removeAllViews();
                JSONArray listado = res.getJSONArray( "listado" );

                for ( int i = 0; i < listado.length(); i++ ) {

                    // One articulo row is inflated per entry, in the order the service returned
                    // them; every entry needs descripcion, pvp1 and id, or the lookup throws and
                    // the reply is handled as failed.
                    View v = View.inflate( BuscadorArticulosActivity.this, R.layout.articulo, null );
                    TextView tvNombre = v.findViewById( R.id.tvNombre );
                    TextView tvPrecio = v.findViewById( R.id.tvPrecio );

                    tvNombre.setText( listado.getJSONObject( i ).getString( "descripcion" ) );
                    tvPrecio.setText( listado.getJSONObject( i ).getString( "pvp1" ) );

                    // Copied into a final local so each row's click listener captures its own id.
                    final long id = listado.getJSONObject( i ).getLong("id");
                    v.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Qualified with the activity because the method parameter, also named
                            // resultado, shadows the boolean field here.
                            if ( BuscadorArticulosActivity.this.resultado ) {

                                // The launching intent is reused as the reply, so the caller gets
                                // back its own extras, with "resultado" overwritten from the
                                // boolean flag to the chosen long id.
                                Intent intent = getIntent();
                                intent.putExtra( "resultado", id );
                                setResult( RESULT_OK, intent );
                                finish();

                            } else {

                                Intent intent = new Intent( BuscadorArticulosActivity.this, ArticuloActivity.class );
                                intent.putExtra( "id", id );
                                startActivity( intent );

                            }

                        }
                    } );

                    lista.addView( v );

                }

                // For example, a listado of 3 entries shows "3"; an empty listado leaves the list
                // empty and shows "0".
                tvMostrando.setText( String.valueOf( listado.length() ) );
                // Progress is hidden only on this success path; the catch block shows the alert
                // without touching it.
                showProgress( false );

            } else {
                // The server's estado text becomes the exception message, so it appears in the
                // printed stack trace.
                throw new JSONException(res.getString("estado"));
            }

        } catch ( Exception e ) {

            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta( BuscadorArticulosActivity.this, getString( R.string.conexion_perdida ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent( BuscadorArticulosActivity.this, LoginActivity.class );
                    // CLEAR_TOP finishes the activities above an existing LoginActivity in this
                    // task instead of stacking another copy.
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                }
            } );

        }

    }

    /**
     * Shows the progress UI and hides the list.
     */
    private void showProgress( final boolean show ) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and again when the fade ends. animate() returns one animator
        // per view and setListener replaces its listener, so only the latest show or hide state is
        // reapplied.
        lista.setVisibility( show ? View.GONE : View.VISIBLE );
        lista.animate().setDuration( shortAnimTime ).alpha( show ? 0 : 1 ).setListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ) {
                lista.setVisibility( show ? View.GONE : View.VISIBLE );
            }
        } );

        progres.setVisibility( show ? View.VISIBLE : View.GONE );
        progres.animate().setDuration( shortAnimTime ).alpha( show ? 1 : 0 ).setListener( new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation ) {
                progres.setVisibility( show ? View.VISIBLE : View.GONE );
            }
        } );

    }

    /**
     * Static, and holding the activity only through a WeakReference, so a running request doesn't
     * keep a closed activity alive; the reply is dropped once the activity has been collected.
     */
    public static class BuscadorTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<BuscadorArticulosActivity> activity;
        private final String busqueda;

        BuscadorTask( BuscadorArticulosActivity a, String busqueda ) {

            this.busqueda = busqueda;
            this.activity = new WeakReference<>( a );

        }


        /**
         * Sends two index-matched lists to ConexionSW.post: "campos" names the fields wanted per
         * article, and "filtro" holds one quick-search filter. For input "  tornillo " the second
         * value is roughly
         * {"inicio":0,"filtro":[{"campo":"busqueda_rapida","valor":"tornillo","tipo":2}]}.
         */
        @Override
        protected String doInBackground( Void... params ) {

            try {

                Vector<String> campos = new Vector<String>();
                Vector<String> valores = new Vector<String>();

                campos.add( "campos" );
                JSONArray campos_pedidos = new JSONArray();
                campos_pedidos.put( "descripcion" );
                campos_pedidos.put( "pvp1" );

                valores.add( campos_pedidos.toString() );

                campos.add( "filtro" );
                JSONObject valor = new JSONObject(  );
                valor.put( "inicio", 0 );
                JSONArray filtros = new JSONArray(  );
                valor.put( "filtro", filtros );
                JSONObject filtro = new JSONObject(  );
                filtro.put( "campo", "busqueda_rapida" );
                filtro.put( "valor", busqueda.trim() );
                filtro.put( "tipo", 2 );
                filtros.put( filtro );

                valores.add( valor.toString() );

                return ConexionSW.post( "articulos/listar/", campos, valores );

            } catch ( Exception e ) {

                // Any failure building or sending the request yields null, which resultado turns
                // into the lost-connection alert.
                e.printStackTrace();
                return null;

            }

        }

        @Override
        protected void onPostExecute( final String resultado ) {
            if ( activity.get() != null ) {
                activity.get().resultado( resultado );
            }
        }

    }

}
