/*
 * Lists the documents of the kind given by the "documento" extra ("ped", "alb" or "cob") for one
 * date and one agent. Each row shows the customer code and name and an amount, and the screen also
 * shows a row count and a summed total. onCreate, the date picker and the agent spinner each start
 * a BuscadorTask with the current date text, kind, amount field and agent. The task posts a
 * filtered list request, and resultado rebuilds the rows on the UI thread. Only "ped" and "alb"
 * rows open DocumentoActivity, and any failure offers a return to login.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.modelos.DatoIdCodCadena;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class ResumenDocumentosActivity extends AppCompatActivity {
	
	private String documento;
	/**
	 * Name of the amount field, both requested and read back. It is "total" for every kind except
	 * "cob", which uses "importe".
	 */
	private String nomImp = "total";
	/**
	 * Starts as the session agent when the activity object is built. The spinner replaces it with
	 * the id of the chosen entry.
	 */
	private long agente = ConexionSW.getAgente();
	
	private ViewGroup lista;
	private View progres;
	private TextView tvMostrando, tvTotal;
	private EditText etFecha;
	private Spinner spAgente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_buscador_fecha);

	    lista = findViewById(R.id.lista);
	    progres = findViewById(R.id.progressBar);
	    etFecha = findViewById(R.id.etFecha);
	    tvMostrando = findViewById(R.id.tvMostrando);
	    tvTotal = findViewById(R.id.tvTotal);
	    spAgente = findViewById(R.id.spAgente);
	    // The agent spinner appears only when the session has entries from getResumenesAgente.
	    // Otherwise every search uses the session agent.
	    if (ConexionSW.getResumenesAgente().size() > 0){
		    spAgente.setVisibility(View.VISIBLE);
		    spAgente.setAdapter(new ArrayAdapter<>(ResumenDocumentosActivity.this, android.R.layout.simple_spinner_item,
                    ConexionSW.getResumenesAgente()));
		    spAgente.setSelection(0);
		    spAgente.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				    // Reruns the search for the date already in etFecha. Unlike the date listener,
				    // this path does not show progress or reset the count and total.
				    agente = ((DatoIdCodCadena)spAgente.getSelectedItem()).getId();
				    new BuscadorTask(ResumenDocumentosActivity.this, etFecha.getText().toString(), documento,
                            nomImp, agente).execute();
			    }

			    @Override
			    public void onNothingSelected(AdapterView<?> adapterView) {}
		    });
	    }
	    
	    Intent intent = getIntent();
	    // The extra is required, because equals is called on it. It chooses the endpoint, the
	    // amount field and whether rows can be clicked.
	    documento = intent.getStringExtra("documento");
	    if (documento.equals("cob"))
	    	nomImp = "importe";
	    
	    final MyDatePicker mDatePicker = new MyDatePicker();
	    mDatePicker.setOnDateChangedListener(new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
				if (datePicker != null){
					// DatePicker months are zero-based, hence the +1. Day 5 with month index 2
					// gives "05-03-" followed by the year, the same dd-MM-yyyy layout BuscadorTask
					// slices.
					etFecha.setText(String.format("%02d-%02d-%d", datePicker.getDayOfMonth(),
							(datePicker.getMonth() + 1), datePicker.getYear()));
					showProgress(true);
					tvMostrando.setText("0");
					tvTotal.setText("0 €");
					new BuscadorTask(ResumenDocumentosActivity.this, etFecha.getText().toString(), documento,
                            nomImp, agente).execute();
				}
			}
		});
	    // Starts on today's date, so the first search lists today's documents.
	    etFecha.setText((new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
	    etFecha.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens preset to the date currently shown.
				mDatePicker.setDato(etFecha.getText().toString());
				mDatePicker.show(getFragmentManager(), "datePicker");
			}
		});
	    // Not focusable, so a tap goes to the click listener and opens the picker instead of the
	    // keyboard.
	    etFecha.setFocusable(false);
	    
	    showProgress(true);
		tvMostrando.setText("0");
		tvTotal.setText("0 €");
	    new BuscadorTask(ResumenDocumentosActivity.this, etFecha.getText().toString(), documento, nomImp, agente)
                .execute();
    }
    
    protected void resultado(String result) {
    	try{
    		JSONObject jsonData = new JSONObject(result);
    		// get returns an Object, so equals compares it with "ok" directly. Any other status is
    		// thrown into the shared error path.
    		if (jsonData.get("estado").equals("ok")){
    			lista.removeAllViews();
    			double total = 0;
    			JSONArray arr = jsonData.getJSONArray("listado");
    			for(int i = 0; i < arr.length(); i++){		        			
    				View v = View.inflate(ResumenDocumentosActivity.this, R.layout.documento_fecha, null);
    				TextView tvCliente = v.findViewById(R.id.tvCliente);
    				TextView tvImporte = v.findViewById(R.id.tvTotal);
    				// Falls back to the code alone when "nombre" cannot be read. If "cod" is
    				// missing as well, the exception escapes this inner catch and the whole
    				// response fails.
    				try{
    					tvCliente.setText("[" +
    							arr.getJSONObject(i).getJSONObject("id_persona").getString("cod") + "] " +
    							arr.getJSONObject(i).getJSONObject("id_persona").getString("nombre"));
    				} catch(Exception e){
    					tvCliente.setText("[" +
    							arr.getJSONObject(i).getJSONObject("id_persona").getString("cod") + "]");
    				}
    				
    				// The amount is shown as the server's string but summed as a double. For
    				// example, 10.5 and 2.25 give a total of 12.75, printed with Java's default
    				// double formatting.
    				tvImporte.setText(arr.getJSONObject(i).getString(nomImp) + " €");
    				total += arr.getJSONObject(i).getDouble(nomImp);
    				
    				// Only these two kinds open a document view. "cob" rows stay inert.
    				if (documento.equals("ped") || documento.equals("alb")){
    					final long id = arr.getJSONObject(i).getLong("id");
	    				v.setOnClickListener(new OnClickListener() {
	    					@Override
		    				public void onClick(View v) {
		    					Intent intent = new Intent(ResumenDocumentosActivity.this, DocumentoActivity.class);
		        				intent.putExtra("documento", documento);
		        				intent.putExtra("id", id);
		        				startActivity(intent);
		    				}
		    			});
	    			}
    				lista.addView(v);
    			}
    			
    			// The count and total are written only after every row has parsed, so an error
    			// partway leaves the reset values from before the search.
    			tvMostrando.setText(String.valueOf(arr.length()));
    			tvTotal.setText(total + " €");

    			showProgress(false);
    		} else {
    			throw new JSONException(jsonData.getString("estado"));
    		}
    	} catch(Exception e){
    		e.printStackTrace();
    		Dialogos.mostrarDialogoAlerta(
					ResumenDocumentosActivity.this,
    				getString(R.string.conexion_perdida),
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int id) {
    						Intent intent = new Intent(ResumenDocumentosActivity.this, LoginActivity.class);
		        			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        			startActivity(intent);
    					}
    				}
    			);
    	}
    }
    
    /**
     * Same swap as in the other listing screens: the list and progress bar fade with the short
     * animation time, and each view's final visibility is reapplied when its fade ends.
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
    
    public static class BuscadorTask extends AsyncTask<Void, Void, String> {

		/**
		 * busqueda is the date text in dd-MM-yyyy form, exactly as shown in etFecha.
		 */
		private final String busqueda, documento, nomImp;
		long agente;
		private final WeakReference<ResumenDocumentosActivity> activity;

		BuscadorTask(ResumenDocumentosActivity activity, String busqueda, String documento, String nomImp, long agente) {
			this.busqueda = busqueda;
			this.documento = documento;
			this.nomImp = nomImp;
			this.agente = agente;
			this.activity = new WeakReference<ResumenDocumentosActivity>(activity);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				Vector<String> nombres = new Vector<String>();
		    	Vector<String> valores = new Vector<String>();
		    	
		    	nombres.add("campos");
		    	JSONArray campos = new JSONArray();
		    	campos.put("id_persona");
		    	campos.put(nomImp);
		    	valores.add(campos.toString());
		    	nombres.add("filtro");
		    	JSONObject filtro = new JSONObject();
		    	filtro.put("inicio", 0);
		    	JSONArray filtros = new JSONArray();
		    	filtro.put("filtro", filtros);
		    	JSONObject filtroFecha = new JSONObject();
		        filtroFecha.put("campo", "fecha");
		        // dd-MM-yyyy -> yyyy-MM-dd
		        String fecha = busqueda.substring(6) + busqueda.substring(2, 6) + busqueda.substring(0, 2);
		        filtroFecha.put("valor", fecha);
		        filtroFecha.put("tipo", 0);
		        filtros.put(filtroFecha);
		        JSONObject filtroAgente = new JSONObject();
		        filtroAgente.put("campo", "id_agente");
		        // The agent id is sent as a string value, alongside the date filter, in the same
		        // "filtro" array.
		        filtroAgente.put("valor", String.valueOf(agente));
		        filtroAgente.put("tipo", 0);
		        filtros.put(filtroAgente);
		    	valores.add(filtro.toString());
		    	// Any kind other than these three falls through to return null, which resultado
		    	// treats as a lost connection.
		    	if (documento.equals("ped"))
		    		return ConexionSW.post("pedidosV/listar/", nombres, valores);
		    	else if (documento.equals("alb"))
		    		return ConexionSW.post("albaranesV/listar/", nombres, valores);
	        	else if (documento.equals("cob"))
	        		return ConexionSW.post("cobros/listar/", nombres, valores);
			}
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String respuesta) {
			// A response that arrives after the activity has been collected is dropped.
			if(activity.get() != null)
				activity.get().resultado(respuesta);
		}

	}
}
