/*
 * Shows a dialog built from the launching intent's string extras and, for an incident, can open
 * MenuActivity with that incident's id. Type "0" shows the text and closes on acknowledgement.
 * Type "1" asks whether to open the incident. If the intent's server and installation match the
 * current ConexionSW session, it calls listo at once. Otherwise it first runs LoginTask with the
 * credentials stored in the "login" preferences. listo is the common exit: it opens the menu only
 * on success and finishes the activity either way.
 */
package com.taltetec.G4100Mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.utilities.Utilidades;

import java.lang.ref.WeakReference;

@SuppressLint("StaticFieldLeak")
public class NotificacionActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		// parseInt throws if "tipo" is missing or not numeric. A number other than 0 or 1 matches
		// no case, so no dialog is shown and the activity stays open.
		int tipo = Integer.parseInt(intent.getStringExtra("tipo"));
		switch (tipo){
			case 0: // Mensaje
				Dialogos.mostrarDialogoInformacion(NotificacionActivity.this, intent.getStringExtra("text"),
						new DialogInterface.OnClickListener() {
			        		public void onClick(DialogInterface dialog, int id) {
			        			finish();
			        		}
			        	});				
				break;
			case 1: // Incidencia
				Dialogos.mostrarDialogoOkCancelar(NotificacionActivity.this,
						intent.getStringExtra("text") + "\n" + getString(R.string.abrir_incidencia),
						new DialogInterface.OnClickListener() {
			        		public void onClick(DialogInterface dialog, int id) {
			        			// A matching server string and installation number mean the live
			        			// session already belongs to this notification, so the login step
			        			// is skipped.
			        			if (intent.getStringExtra("servidor").equals(ConexionSW.getServidor()) &&
										ConexionSW.getNumInstalacion() == Integer.parseInt(intent.getStringExtra("instalacion"))){
			        				listo(true, Long.parseLong(intent.getStringExtra("idInc")));
			        			} else {
			        				SharedPreferences sharedPref = getSharedPreferences("login", Context.MODE_PRIVATE);
									String email = sharedPref.getString("email", "");
									String clave = Utilidades.leerClave(sharedPref);
								    // The installation is sent with an "i" prefix, so "3" becomes
								    // "i3". "idInc" is parsed here on the UI thread, before the
								    // task starts.
								    new LoginTask(NotificacionActivity.this, intent.getStringExtra("servidor"),
											"i" + intent.getStringExtra("instalacion"), email, clave,
                                            Long.parseLong(intent.getStringExtra("idInc"))).execute();
			        			}
			        		}
			        	},
			        	new DialogInterface.OnClickListener() {
			        		public void onClick(DialogInterface dialog, int id) {
			        			finish();
			        		}
			        	});
				break;
		}
	}
	
	/**
	 * Reached either directly or from LoginTask.onPostExecute. When resultado is false the
	 * activity just closes, with no error shown. CLEAR_TOP brings an existing MenuActivity forward
	 * and removes the activities above it.
	 */
	protected void listo(boolean resultado, long idInc){
		if(resultado){
			Intent intent = new Intent(NotificacionActivity.this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("idInc", idInc);
			startActivity(intent);
		}
		finish();
	}
	
	public static class LoginTask extends AsyncTask<Void, Void, Boolean> {

	    private final String email;
	    private final String clave;
	    private final String servidor;
	    private final String instalacion;
	    private final long idInc;
	    private final Context contexto;
	    /**
	     * Held weakly so the background login does not keep a closed activity alive.
	     */
	    private final WeakReference<NotificacionActivity> notificacionActivity;

	    LoginTask(NotificacionActivity notificacionActivity, String servidor, String instalacion,
				  String email, String clave, long idInc) {
	        this.email = email;
	        this.clave = clave;
	        this.servidor = servidor;
	        this.instalacion = instalacion;
	        this.idInc = idInc;
	        this.contexto = notificacionActivity.getApplicationContext();
	        this.notificacionActivity = new WeakReference<>(notificacionActivity);
	    }

	    @Override
	    protected Boolean doInBackground(Void... params) {
			// The application context, as the activity may already be gone here; loginS reads
			// the VAT regime names from it.
			return ConexionSW.loginS(contexto, servidor, instalacion, email, clave);
	    }

	    @Override
	    protected void onPostExecute(final Boolean success) {
	    	// If the activity has already been collected, the login result is dropped and no menu
	    	// is opened.
	    	if(notificacionActivity.get() != null)
	    		notificacionActivity.get().listo(success, idInc);
	    }
	}	
	
}
