/*
 * Shows, in one shared container, either the list of plans, the tables of one chosen plan, or the
 * local pending list from PendienteTPV. The plan id stored per installation decides the start
 * view: a positive id loads that plan's tables through PlanoTask; otherwise PlanosTask fetches the
 * plan list. Picking a plan stores its id and loads its tables. Both tasks return the raw response
 * string to resultadoPlano or resultadoPlanos on the UI thread. Those methods rebuild the rows, or
 * send the user to login on any failure. The pendiente flag marks the pending view, so that back
 * reloads the server list instead of leaving.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.modelos.PendienteTPV;

import java.lang.ref.WeakReference;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class PlanoActivity extends AppCompatActivity {
	
	/**
	 * 0, the default when nothing is stored, means no plan has been chosen yet.
	 */
	long idPlano;
	
	ViewGroup lista;
	View progres;
	TextView tvMostrando;
	/**
	 * X position of the last ACTION_DOWN on a pending row. It is shared by all rows and read on
	 * ACTION_UP to measure the swipe.
	 */
	float x;
	/**
	 * Minimum rightward swipe, in the pixel units returned by MotionEvent.getX, needed to remove a
	 * pending entry.
	 */
	final int MIN_DISTANCE = 150;
	/**
	 * True only while mostrarPendiente's rows are shown. The two result methods reset it to false.
	 */
	boolean pendiente = false;
	
	private SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_listado);
		
		// The preferences file name carries the installation number, for example "inst3", so each
		// installation keeps its own chosen plan.
		sharedPref = getSharedPreferences("inst" + ConexionSW.getNumInstalacion(), Context.MODE_PRIVATE);
		idPlano = sharedPref.getLong("idPlano", 0);

		lista = findViewById(R.id.lista);
		progres = findViewById(R.id.progressBar);
		tvMostrando = findViewById(R.id.tvMostrando); tvMostrando.setText("0");
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// Reloads every time the activity returns to the foreground, including coming back from
		// TPVActivity, so the occupied colouring is refetched.
		showProgress(true);
		if (idPlano > 0)
			new PlanoTask(PlanoActivity.this, idPlano).execute();
		else
			new PlanosTask(PlanoActivity.this).execute();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_planos, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.imRecargar:
				showProgress(true);
				if (idPlano > 0)
					new PlanoTask(PlanoActivity.this, idPlano).execute();
				else
					new PlanosTask(PlanoActivity.this).execute();
				return true;
			// Always fetches the plan list, even when a plan is stored. The stored id changes only
			// when the user taps one of the listed plans.
			case R.id.imCargarPlano:
				showProgress(true);
				new PlanosTask(PlanoActivity.this).execute();
				return true;
			case R.id.imPendiente:
				mostrarPendiente();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// From the pending view, back returns to the server-backed list instead of closing the
		// activity.
		if (pendiente){
			showProgress(true);
			if (idPlano > 0)
				new PlanoTask(PlanoActivity.this, idPlano).execute();
			else
				new PlanosTask(PlanoActivity.this).execute();
		}
		else
			super.onBackPressed();
	}

	/**
	 * Rebuilds all rows from PendienteTPV.getPendiente() on each call. A successful swipe removes
	 * one entry and calls this method again, so each row's captured position always matches the
	 * fresh list.
	 */
	private void mostrarPendiente(){
		showProgress(true);
		lista.removeAllViews();
		tvMostrando.setText(String.valueOf(PendienteTPV.getPendiente().size()));
		for (int i = 0; i < PendienteTPV.getPendiente().size(); i++) {
			View v = View.inflate(PlanoActivity.this, R.layout.solo_nombre, null);
			final TextView tvNombre = v.findViewById(R.id.tvNombre);
			tvNombre.setText(PendienteTPV.getPendiente().elementAt(i));
			final int position = i;
			v.setOnTouchListener(new View.OnTouchListener() {
				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						x = event.getX();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						float deltaX = x - event.getX();
						// deltaX is the down position minus the up position, so only a rightward
						// move counts. For example, down at 100 and up at 300 gives deltaX -200;
						// -deltaX is 200, which is over 150, so the entry is removed. Leftward or
						// shorter moves do nothing.
						if (-deltaX > MIN_DISTANCE){
							PendienteTPV.remove(position);
							mostrarPendiente();
						}
					}
					// Returning true consumes ACTION_DOWN, which keeps the rest of the gesture,
					// including ACTION_UP, coming to this listener.
					return true;
				}
			});
			lista.addView(v);
		}
		showProgress(false);
		pendiente = true;
	}
	
	/**
	 * Expects a JSON object whose "listado" array holds objects with "id" and "nombre". Each row,
	 * when tapped, switches to that plan's tables.
	 */
	protected void resultadoPlanos(String result){
		try{
    		JSONObject jsonData = new JSONObject(result);
    		// Any "estado" other than "ok", like a null or malformed response, goes to the catch
    		// and sends the user back to login.
    		if (jsonData.getString("estado").equals("ok")){
    			JSONArray planos = jsonData.getJSONArray("listado");
    			lista.removeAllViews();
    			tvMostrando.setText(String.valueOf(planos.length()));
    			for (int i = 0; i < planos.length(); i++){
		    		final long id = planos.getJSONObject(i).getLong("id");
    				View v = View.inflate(PlanoActivity.this, R.layout.solo_nombre, null);
    				TextView tvNombre = v.findViewById(R.id.tvNombre);
    				tvNombre.setText(planos.getJSONObject(i).getString("nombre"));
    				v.setOnClickListener(new OnClickListener() {
    					@Override
    					public void onClick(View v){
		    				showProgress(true);
		    				idPlano = id;
		    	    		// Persisting the id makes onCreate reopen this plan next time. apply
		    	    		// writes in the background.
		    	    		SharedPreferences.Editor editor = sharedPref.edit();
		    	    	    editor.putLong("idPlano", idPlano);
		    	    	    editor.apply();
		    				new PlanoTask(PlanoActivity.this, idPlano).execute();
    					}
    				});
    				lista.addView(v);
    			}
    			showProgress(false);
    			pendiente = false;
    		} else {
    			// A status other than "ok" is thrown so it takes the same alert-and-login path as
    			// a parse failure.
    			throw new JSONException(jsonData.getString("estado"));
    		}
		} catch(Exception e){
			e.printStackTrace();
			Dialogos.mostrarDialogoAlerta(
					PlanoActivity.this,
					getString(R.string.conexion_perdida),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// CLEAR_TOP brings an existing LoginActivity forward and closes the
							// activities stacked above it.
							Intent intent = new Intent(PlanoActivity.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					}
			);
		}
	}
	
	/**
	 * Same response shape as resultadoPlanos, but each "listado" entry is a table that also has a
	 * boolean "ocupado". Occupied tables get the colorOk background, and a tap opens TPVActivity
	 * with the table's id and name.
	 */
	protected void resultadoPlano(String result){
		try{
    		JSONObject jsonData = new JSONObject(result);
    		if (jsonData.getString("estado").equals("ok")){
    			JSONArray mesas = jsonData.getJSONArray("listado");
    			lista.removeAllViews();
    			tvMostrando.setText(String.valueOf(mesas.length()));
    			for (int i = 0; i < mesas.length(); i++){
		    		final long id = mesas.getJSONObject(i).getLong("id");
		    		final String nombre = mesas.getJSONObject(i).getString("nombre");
    				View v = View.inflate(PlanoActivity.this, R.layout.solo_nombre, null);
    				TextView tvNombre = v.findViewById(R.id.tvNombre);
    				tvNombre.setText(nombre);
    				// getBoolean throws if "ocupado" is missing, which sends the whole response to
    				// the error dialog.
    				boolean ocupado = mesas.getJSONObject(i).getBoolean("ocupado");
    				if (ocupado)
    					v.setBackgroundColor(ContextCompat.getColor(PlanoActivity.this, R.color.colorOk));
    				v.setOnClickListener(new OnClickListener() {
    					@Override
    					public void onClick(View v){
    						Intent intent = new Intent(PlanoActivity.this, TPVActivity.class);
    						intent.putExtra("id", id);
    						intent.putExtra("nombre", nombre);
    						startActivity(intent);
    					}
    				});
    				lista.addView(v);
    			}
    			pendiente = false;
    			showProgress(false);
    		} else {
    			throw new JSONException(jsonData.getString("estado"));
    		}
		} catch(Exception e){
			e.printStackTrace();
			Dialogos.mostrarDialogoAlerta(
					PlanoActivity.this,
					getString(R.string.conexion_perdida),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(PlanoActivity.this, LoginActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					}
			);
		}
	}

	/**
	 * Swaps the list and the progress bar using the platform's short animation duration.
	 * Visibility is set at once and again when the alpha fade ends, so each view ends in the state
	 * requested by this call.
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

	public static class PlanoTask extends AsyncTask<Void, Void, String> {

		private final WeakReference<PlanoActivity> activity;
		private final long idPlano;

		PlanoTask(PlanoActivity activity, long idPlano) {
			this.activity = new WeakReference<>(activity);
	    	this.idPlano = idPlano;
		}

		@Override
		protected String doInBackground(Void... params) {
			try{
				// Returns null on any error, and the result handler then shows the lost-connection
				// dialog.
				return ConexionSW.get("tpv/plano/" + idPlano);
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final String respuesta) {
			if(activity.get() != null)
				activity.get().resultadoPlano(respuesta);
		}
	}
	
	public static class PlanosTask extends AsyncTask<Void, Void, String> {
		
		private final WeakReference<PlanoActivity> activity;

		PlanosTask(PlanoActivity activity) {
			this.activity = new WeakReference<>(activity);
		}

		@Override
		protected String doInBackground(Void... params) {
			try{
				Vector<String> nombres = new Vector<>();
		    	Vector<String> valores = new Vector<>();
		    	// The request is built as parallel name and value vectors. It asks only for
		    	// "nombre", starting at offset 0, with an empty filter array: campos=["nombre"]
		    	// and filtro={"inicio":0,"filtro":[]}.
		    	nombres.add("campos");
		    	JSONArray campos = new JSONArray();
		    	campos.put("nombre");
		    	valores.add(campos.toString());
		    	nombres.add("filtro");
		    	JSONObject filtro = new JSONObject();
		    	filtro.put("inicio", 0);
		    	JSONArray filtros = new JSONArray();
		    	filtro.put("filtro", filtros);
		    	valores.add(filtro.toString());
		    	return ConexionSW.post("planos/listar/", nombres, valores);
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final String respuesta) {
			// A result that arrives after the activity has been collected is ignored.
			if(activity.get() != null)
				activity.get().resultadoPlanos(respuesta);
		}

	}
}
