/*
 * Searches customers by free text, lists them, and offers a menu action to create one. The button,
 * or the keyboard's done or enter action, starts BuscadorTask, which posts a quick-search filter
 * to personas/listar/. If that search finds nothing, the task repeats it by telephone and hands
 * the reply to resultado on the main thread. resultado builds rows with name, town and phone that
 * open ClienteActivity, or shows a lost-connection alert leading to LoginActivity. Creating a
 * customer goes through EditarPersonaActivity under request code CREAR, and on success
 * onActivityResult opens the new customer.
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
import android.view.Menu;
import android.view.MenuItem;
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

public class BuscadorClientesActivity extends AppCompatActivity {

    private View progres;
    private Button bBuscar;
    private TextView tvBuscar;
    private TextView tvMostrando;

    private ViewGroup lista;
    /**
     * Request code for the create flow; onActivityResult matches it to treat the returned id as
     * the newly created customer.
     */
    static final int CREAR = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activities_buscador );

        lista = findViewById( R.id.lista );
        progres = findViewById( R.id.progressBar );
        tvBuscar = findViewById( R.id.tvBuscar );
        tvMostrando = findViewById( R.id.tvMostrando );
        bBuscar = findViewById( R.id.bBuscar );

        bBuscar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                showProgress( true );
                // The count is reset before the request; resultado writes the real total on
                // success.
                tvMostrando.setText( "0" );

                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( tvBuscar.getWindowToken(), 0 );

                new BuscadorTask( BuscadorClientesActivity.this, tvBuscar.getText().toString() ).execute();

            }
        } );

        tvBuscar.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent e) {

                // Enter on a hardware keyboard reports IME_NULL, so it and the done action run the
                // same search as the button; returning true consumes the event.
                if ( actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL ) {

                    showProgress( true );
                    tvMostrando.setText( "0" );

                    InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                    imm.hideSoftInputFromWindow( tvBuscar.getWindowToken(), 0 );

                    new BuscadorTask( BuscadorClientesActivity.this, tvBuscar.getText().toString() ).execute();

                    return true;

                }
                return false;

            }
        } );

        tvMostrando.setText( "0" );

    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        getMenuInflater().inflate( R.menu.menu_crear, menu );
        return true;

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        switch ( item.getItemId() ) {
            case R.id.imCrear:

                Intent intent = new Intent( BuscadorClientesActivity.this, EditarPersonaActivity.class );
                // This create path sends id 0L and waits for a result under CREAR.
                intent.putExtra( "id", 0L );
                startActivityForResult( intent, CREAR );
                return true;

        }

        return false;

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {

        // Any other result code does nothing here. On RESULT_OK for CREAR, the long extra
        // "resultado" is read as the new customer's id, defaulting to 0 when absent, and that
        // customer is opened.
        if ( resultCode == RESULT_OK ) {

            switch ( requestCode ) {
                case CREAR:
                    Intent intent = new Intent( BuscadorClientesActivity.this, ClienteActivity.class );
                    intent.putExtra( "id", data.getLongExtra( "resultado", 0L ) );
                    startActivity( intent );
                    break;

            }

        }

        // Called in every case so the framework's own result dispatch still runs.
        super.onActivityResult( requestCode, resultCode, data );

    }

    /**
     * Main-thread handler for BuscadorTask's reply; null or malformed text throws while parsing
     * and lands in the catch block.
     */
    protected void resultado( String resultado ) {

        try {

            JSONObject res = new JSONObject( resultado );

            // Any "estado" other than "ok" ends in the lost-connection dialog below.
            if ( res.get( "estado" ).equals( "ok" ) ) {
                // Old rows are cleared so each search replaces the list.
                lista.removeAllViews();
                JSONArray listado = res.getJSONArray( "listado" );

                for ( int i = 0; i < listado.length(); i++ ) {

                    // One persona row per entry, in service order; nombre, poblacion, telefono and
                    // id must all be present, or the lookup throws and the reply is handled as
                    // failed.
                    View v = View.inflate( BuscadorClientesActivity.this, R.layout.persona, null );
                    TextView tvNombre = v.findViewById( R.id.tvNombre );
                    TextView tvPoblacion = v.findViewById( R.id.tvPoblacion );
                    TextView tvTelefono = v.findViewById( R.id.tvTelefono );

                    tvNombre.setText( listado.getJSONObject( i ).getString( "nombre" ) );
                    tvPoblacion.setText( listado.getJSONObject( i ).getString( "poblacion" ) );
                    tvTelefono.setText( listado.getJSONObject( i ).getString( "telefono" ) );

                    // A final copy so each row's listener captures its own id.
                    final long id = listado.getJSONObject( i ).getLong("id");
                    v.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {

                            Intent intent = new Intent( BuscadorClientesActivity.this, ClienteActivity.class );
                            intent.putExtra( "id", id );
                            startActivity( intent );

                        }
                    } );

                    lista.addView( v );

                }

                tvMostrando.setText( String.valueOf( listado.length() ) );

                showProgress( false );

            } else {
                // The server's estado text goes into the exception message for the printed trace.
                throw new JSONException( res.getString( "estado" ) );
            }

        } catch ( Exception e ) {

            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta( BuscadorClientesActivity.this, getString( R.string.conexion_perdida ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent( BuscadorClientesActivity.this, LoginActivity.class );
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

        // Visibility is applied now and again when the fade ends; setListener replaces the
        // previous listener on the view's single animator, so only the latest state is reapplied.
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
     * Static, holding only a WeakReference, so an unfinished request doesn't keep a closed
     * activity alive; replies for a collected activity are dropped.
     */
    public static class BuscadorTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<BuscadorClientesActivity> activity;
        private final String busqueda;

        BuscadorTask( BuscadorClientesActivity a, String busqueda ) {

            this.busqueda = busqueda;
            this.activity = new WeakReference<>( a );

        }


        @Override
        protected String doInBackground( Void... params ) {

            try {

                Vector<String> campos = new Vector<String>();
                Vector<String> valores = new Vector<String>();
                String resultado;

                campos.add( "campos" );
                JSONArray campos_pedidos = new JSONArray();
                campos_pedidos.put( "nombre" );
                campos_pedidos.put( "poblacion" );
                campos_pedidos.put( "telefono" );

                valores.add( campos_pedidos.toString() );

                // The second pair is one quick-search filter on the trimmed text, starting at
                // result 0. filtro stays in a variable so the phone retry below can edit it in
                // place.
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

                // When getClientesAgente() returns 3, a second filter limits results to the agent
                // id held by ConexionSW; it stays in place for the phone retry too.
                if ( ConexionSW.getClientesAgente() == 3 ) {

                    JSONObject agente = new JSONObject();
                    agente.put( "campo", "id_agente" );
                    agente.put( "valor", String.valueOf( ConexionSW.getAgente() ) );
                    agente.put( "tipo", 0 );
                    filtros.put( agente );

                }

                valores.add( valor.toString() );

                resultado = ConexionSW.post( "personas/listar/", campos, valores );

                // Without matches, repeat the search by phone number
                JSONObject res = new JSONObject( resultado );
                // A reply that is not "ok" is returned unchanged for resultado to report; only an
                // ok reply with an empty listado triggers the retry.
                if ( res.get( "estado" ).equals( "ok" ) ) {

                    if ( res.getJSONArray( "listado" ).length() == 0 ) {

                        // filtro is still referenced from filtros inside valor, so changing its
                        // campo and serialising valor again produces the phone query. The last
                        // entry in valores is swapped for it while campos stays as is; for
                        // "600123", the retry sends campo "telefono", valor "600123" and the same
                        // tipo.
                        filtro.put( "campo", "telefono" );
                        valores.remove( valores.size()-1 );
                        valores.add( valor.toString() );
                        return ConexionSW.post( "personas/listar/", campos, valores );

                    }

                }

                return resultado;

            } catch ( Exception e ) {

                // Any failure, including a reply that isn't JSON or lacks estado, returns null,
                // which resultado shows as the lost-connection alert.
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

        /**
         * onPostExecute is not called after cancellation, so this hides the progress view itself
         * while the activity still exists.
         */
        @Override
        protected void onCancelled() {
            if ( activity.get() != null ) {
                activity.get().showProgress( false );
            }
        }

    }

}
