/*
 * Lets the user confirm or change an exit date and time taken from the "salida" extra, then posts
 * it to "presencia/salir". onCreate fills the fields from the extras and seeds gregorianCalendar.
 * The date and time picker listeners then keep the fields and the calendar in step. The floating
 * button swaps the list for the progress view and starts FinalizarTask. That task formats the
 * calendar on a background thread, then either returns RESULT_OK and finishes, or shows a
 * lost-connection alert that leads to LoginActivity.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.fechahora.MyDatePicker;
import com.taltetec.G4100Mobile.fechahora.MyTimePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.json.JSONObject;

public class SalirActivity extends AppCompatActivity {

	/**
	 * Set in onCreate to the date and time shown from "salida"; the picker listeners change it.
	 */
	GregorianCalendar gregorianCalendar = new GregorianCalendar();

	private TextView tvEntrada;
	private EditText etFecha;
	private EditText etHora;
	private View progres;
	private View lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_salir);

		Toolbar myToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);

		Intent myIntent = getIntent(); // gets the previously created intent

		String entrada = myIntent.getStringExtra("entrada");
		// The substrings below expect salida to have at least 16 characters laid out as DD-MM-YYYY
		// hh:mm (day 0-2, month 3-5, year 6-10, hour 11-13, minute 14-16); a null extra throws at
		// the first substring.
		final String salida = myIntent.getStringExtra("salida");

        etFecha = findViewById(R.id.etFecha);
		etHora = findViewById(R.id.etHora);
		tvEntrada = findViewById(R.id.tvEntrada);

		progres = findViewById(R.id.progressBar);
		lista = findViewById(R.id.lista);

		tvEntrada.setText(entrada);

		final MyDatePicker myDatePicker = new MyDatePicker();
		myDatePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				if (datePicker != null) {
					// DatePicker months run from 0, hence the +1 for display; the text keeps the
					// same DD-MM-YYYY layout the field was first filled with, so later setDato
					// calls get that layout too.
					etFecha.setText(String.format("%02d-%02d-%d", datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear()));

					gregorianCalendar.set(GregorianCalendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
					gregorianCalendar.set(GregorianCalendar.MONTH, datePicker.getMonth());
					gregorianCalendar.set(GregorianCalendar.YEAR, datePicker.getYear());
				}
			}
		});

		// The first ten characters are the date part only.
		etFecha.setText(salida.substring(0,10));

		etFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker is handed the current field text each time it opens.
				myDatePicker.setDato(etFecha.getText().toString());
				myDatePicker.show(getFragmentManager(), "datePicker");
			}
		});

		// Not focusable, so a tap opens the picker rather than the keyboard.
		etFecha.setFocusable(false);


		final MyTimePicker timePicker = new MyTimePicker();
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
				if (timePicker != null) {
					etHora.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));

					gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY, timePicker.getCurrentHour());
					gregorianCalendar.set(GregorianCalendar.MINUTE, timePicker.getCurrentMinute());
				}
			}
		});

		etHora.setText(salida.substring(11,16));
		// Calendar months start at 0, so the month is reduced by one (MM 03 becomes 2). Seconds
		// and milliseconds keep their creation-time values, but FinalizarTask writes seconds as
		// 00.
		gregorianCalendar.set(Integer.parseInt(salida.substring(6,10)), Integer.parseInt(salida.substring(3,5)) - 1,
				Integer.parseInt(salida.substring(0,2)), Integer.parseInt(salida.substring(11,13)),
				Integer.parseInt(salida.substring(14,16)));

		etHora.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				timePicker.show(getFragmentManager(), "timePicker");
			}
		});

 		etHora.setFocusable(false);

        FloatingActionButton faListo = findViewById(R.id.faListo);

        faListo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				showProgress(true);
				new FinalizarTask(SalirActivity.this).execute();
			}
        });
    }
	
	private void showProgress(final boolean show) {
		// Fade out the list and fade in the progress spinner (or the reverse)
		int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		// Visibility is set both now and in onAnimationEnd, so the end state always matches show,
		// whether or not the fade runs to the end.
		lista.setVisibility(show ? View.GONE : View.VISIBLE);
		lista.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						lista.setVisibility(show ? View.GONE : View.VISIBLE);
					}
				});

		progres.setVisibility(show ? View.VISIBLE : View.GONE);
		progres.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
                        progres.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				});
	}

	/**
	 * Static and holding only a WeakReference, so a running task does not keep a closed activity
	 * in memory.
	 */
	public static class FinalizarTask extends AsyncTask<Void, Void, Boolean> {

	    private final WeakReference<SalirActivity> activity;

		FinalizarTask(SalirActivity activity) {
            this.activity = new WeakReference<>(activity);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {

			try {

				Vector<String> campos = new Vector<>();
				Vector<String> datos = new Vector<>();
				campos.add("fecha");
				// Seconds are a literal 00. A calendar at 18:45:37 is sent as "... 18:45:00".
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
				// If the activity has been collected, get() returns null; the resulting exception
				// is caught below and the task returns false.
				datos.add(dateFormat.format(new Date(activity.get().gregorianCalendar.getTimeInMillis())));
				// Only an "estado" of "ok" counts as recorded; onPostExecute reports RESULT_OK then.
				String resultado = ConexionSW.post("presencia/salir", campos, datos);
				// A null reply, unparsable JSON, or a missing "estado" key all end as false,
				// through this check or the catch.
				return resultado != null && new JSONObject(resultado).getString("estado").equals("ok");

			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean registrada) {

			// Nothing is done once the activity has been collected.
			if (activity.get() != null) {
				activity.get().showProgress(false);

				if (!registrada) {
					// The exit was not recorded: the lost-connection dialog, then LoginActivity.
					Dialogos.mostrarDialogoAlerta(activity.get(), activity.get().getString(R.string.conexion_perdida),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent i = new Intent(activity.get(), LoginActivity.class);
									// CLEAR_TOP removes activities above an existing LoginActivity
									// in the task, so the user lands on login.
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									activity.get().startActivity(i);
								}
							});
					return;
				}

				// The starting intent is returned as result data, so the caller gets its own
				// extras back with RESULT_OK.
				Intent i = activity.get().getIntent(); // gets the previously created intent
				activity.get().setResult(Activity.RESULT_OK, i);

				activity.get().finish();
			}
		}
	}

}
