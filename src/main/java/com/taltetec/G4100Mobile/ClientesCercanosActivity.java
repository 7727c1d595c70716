/*
 * Lists the customers near the position held in ConexionSW, each with its distance. Each time the
 * screen comes to the foreground, onResume shows the progress view and starts
 * ClientesCercanosTask. The task asks gps/cercanos/ for nearby ids, then asks personas/listar/ for
 * those customers' details, and joins both raw replies into one string. resultado splits that
 * string and adds one row for each nearby entry that has a matching customer, or shows a
 * lost-connection alert leading to LoginActivity when anything fails.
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
import org.json.JSONObject;

public class ClientesCercanosActivity extends AppCompatActivity {

    ViewGroup lista;
    TextView tvMostrando;
    View progres;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activities_listado );

        lista = findViewById( R.id.lista );
        progres = findViewById( R.id.progressBar );
        tvMostrando = findViewById( R.id.tvMostrando );

        // The count shown until the first reply arrives.
        tvMostrando.setText( "0" );

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Runs on every resume, including a return from ClienteActivity, so the list is fetched
        // again with whatever position ConexionSW holds at that moment.
        showProgress( true );
        new ClientesCercanosTask( ClientesCercanosActivity.this ).execute();

    }

    /**
     * Shows the progress UI and hides the list.
     */
    private void showProgress( final boolean show ) {

        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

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
     * Expects the task's combined reply: the nearby listing and the customer listing joined by
     * "::@@::". A null reply, a missing part or a missing listado throws and ends in the catch
     * block; neither part's estado is checked here.
     */
    protected void resultado( String resultado ) {

        try {

            lista.removeAllViews();

            String[] separar = resultado.split( "::@@::" );

            JSONArray listado_cercanos= new JSONObject( separar[0] ).getJSONArray( "listado" );
            JSONArray listado_personas = new JSONObject( separar[1] ).getJSONArray( "listado" );

            int contador = 0;
            // Rows follow the nearby listing's order. For each nearby entry, the inner loop finds
            // the customer with the same id, adds one row and breaks; entries without a match give
            // no row. Example: nearby ids 7, 3, 9 and customers 3, 7 give rows for 7 then 3, and a
            // count of 2.
            for ( int i = 0; i < listado_cercanos.length(); i++ ) {

                for ( int j = 0; j < listado_personas.length(); j++ ) {

                    if ( listado_cercanos.getJSONObject( i ).getLong( "id" ) == listado_personas.getJSONObject( j ).getLong("id") ) {

                        // A final copy so the row's listener captures this customer's id.
                        final long idCli = listado_cercanos.getJSONObject( i ).getLong( "id" );
                        View v = View.inflate( ClientesCercanosActivity.this, R.layout.persona, null );
                        TextView tvNombre = v.findViewById( R.id.tvNombre );
                        TextView tvPoblacion = v.findViewById( R.id.tvPoblacion );
                        TextView tvTelefono = v.findViewById( R.id.tvTelefono );
                        TextView tvDistancia = v.findViewById( R.id.tvDistancia );

                        tvNombre.setText( listado_personas.getJSONObject( j ).getString( "nombre" ) );
                        tvPoblacion.setText( listado_personas.getJSONObject( j ).getString( "poblacion" ) );
                        tvTelefono.setText( listado_personas.getJSONObject( j ).getString( "telefono" ) );

                        tvDistancia.setVisibility( View.VISIBLE );
                        // The distance comes from the nearby entry, not from the customer listing,
                        // and is suffixed with "m".
                        tvDistancia.setText( listado_cercanos.getJSONObject( i ).getString( "distancia" ) + "m" );

                        v.setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent( ClientesCercanosActivity.this, ClienteActivity.class );
                                intent.putExtra( "id", idCli );
                                startActivity( intent );

                            }
                        } );

                        lista.addView( v );
                        contador++;
                        break;

                    }

                }

            }

            // Counts the rows actually added, not the size of either listing.
            tvMostrando.setText( String.valueOf( contador ) );
            showProgress( false );

        } catch ( Exception e ) {

            e.printStackTrace();
            Dialogos.mostrarDialogoAlerta( ClientesCercanosActivity.this, getString( R.string.conexion_perdida ), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent( ClientesCercanosActivity.this, LoginActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                }
            } );

        }

    }

    /**
     * Static, with a WeakReference, so the two chained requests don't keep a closed activity
     * alive; the reply is dropped if the activity has been collected.
     */
    public static class ClientesCercanosTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<ClientesCercanosActivity> activity;

        ClientesCercanosTask( ClientesCercanosActivity a ) {

            this.activity = new WeakReference<>( a );

        }

        @Override
        protected String doInBackground( Void... params ) {

            try {

                Vector<String> campos = new Vector<String>();
                Vector<String> valores = new Vector<String>();

                campos.add( "posicion" );

                JSONObject posicion = new JSONObject();
                posicion.put( "latitud", ConexionSW.latitud );
                posicion.put( "longitud", ConexionSW.longitud );

                valores.add( posicion.toString() );

                String cercanos = ConexionSW.post( "gps/cercanos/", campos, valores );
                // Parsed here only to collect ids; a reply without listado throws and the task
                // returns null.
                JSONArray listadoCercanos = new JSONObject( cercanos ).getJSONArray( "listado" );

                StringBuilder sb = new StringBuilder();
                for ( int i = 0; i < listadoCercanos.length(); i++ ) {

                    sb.append( listadoCercanos.getJSONObject( i ).getString( "id" ) );
                    sb.append( ", " );

                }
                // The ids are joined as "id, id, " and the trailing ", " is cut: ids 4 and 7 give
                // "4, 7, ", then "4, 7". With no nearby entries, the string stays empty and is
                // sent as is.
                String ids = sb.toString();
                if ( !ids.isEmpty() ) {
                    ids = ids.substring( 0, ids.length()-2 );   // Quito última coma
                }

                // The same lists are reused for the second request, so they are emptied first.
                campos.clear();
                valores.clear();

                campos.add( "campos" );
                JSONArray campos_pedidos = new JSONArray();
                campos_pedidos.put( "nombre" );
                campos_pedidos.put( "poblacion" );
                campos_pedidos.put( "telefono" );

                valores.add( campos_pedidos.toString() );

                campos.add( "filtro" );
                JSONObject valor = new JSONObject(  );
                valor.put( "inicio", 0 );
                JSONArray filtros = new JSONArray(  );
                valor.put( "filtro", filtros );
                JSONObject filtro = new JSONObject(  );
                // Filters the customer id by the joined id list, with tipo 10.
                filtro.put( "campo", "id" );
                filtro.put( "valor", ids );
                filtro.put( "tipo", 10 );
                filtros.put( filtro );

                // When getClientesAgente() returns 3, results are also limited to ConexionSW's
                // agent id; nearby customers outside it then get no row in resultado.
                if ( ConexionSW.getClientesAgente() == 3 ) {

                    JSONObject agente = new JSONObject();
                    agente.put( "campo", "id_agente" );
                    agente.put( "valor", String.valueOf( ConexionSW.getAgente() ) );
                    agente.put( "tipo", 0 );
                    filtros.put( agente );

                }

                valores.add( valor.toString() );

                // The raw nearby reply and the customer reply are joined with the "::@@::" marker
                // that resultado splits on, so neither reply may contain that marker.
                cercanos += "::@@::"+ConexionSW.post( "personas/listar/", campos, valores );

                return cercanos;

            } catch ( Exception e ) {

                // A failure in either request returns null, which resultado turns into the
                // lost-connection alert.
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
