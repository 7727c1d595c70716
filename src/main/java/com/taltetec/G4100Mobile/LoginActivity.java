/*
 * Signs a user in and routes them onward. The form's editor actions and the sign-in button call
 * attemptLogin, which shows the spinner and starts UserLoginTask. The task validates input, talks
 * to ConexionSW off the main thread and reduces the outcome to a code string. It hands that string
 * to listo on the main thread through a weak reference. listo either shows an error, or saves the
 * email and password in the "login" preferences and opens MenuActivity or InstalacionesActivity;
 * the next onCreate reads them back into the form.
 */
package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;
import com.taltetec.G4100Mobile.utilities.Utilidades;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity{

	/**
	 * Email field; its Done action only moves focus to the password field and does not submit.
	 */
	private AutoCompleteTextView tvEmail;
	private EditText tvClave;
	private ImageView imageView;
	private View view;
	private View progres;
	/**
	 * The "login" preferences file; in this class it is written only by listo after a successful
	 * answer.
	 */
	private SharedPreferences sharedPref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		imageView = findViewById(R.id.imageView);

		// Set up the login form.
		tvEmail = findViewById(R.id.email);
		
		tvEmail.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent){
				// IME_NULL is the action id sent for the Enter key, so Enter behaves like Done
				// here.
				if(id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL){
					tvClave.requestFocus();
					return true;
				}
				return false;
			}
		});

		tvClave = findViewById(R.id.password);
		tvClave.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent){
				if(id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL){
					attemptLogin();
					return true;
				}
				return false;
			}
		});

		Button mSignInButton = findViewById(R.id.email_sign_in_button);
		mSignInButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		});

		view = findViewById(R.id.login_form);
		progres = findViewById(R.id.progressBar);

		sharedPref = getSharedPreferences("login", Context.MODE_PRIVATE);
		tvEmail.setText(sharedPref.getString("email", ""));
		tvClave.setText(Utilidades.leerClave(sharedPref));
		// In this class the email is stored only after a successful answer, so a stored email
		// moves the cursor to the password and keeps the keyboard hidden.
		if(sharedPref.contains("email")){
			tvClave.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		// A "tipo" extra means the launch carried a notification, so the five extras are copied to
		// NotificacionActivity, started on top of the login screen; any missing extra arrives
		// there as null.
		if(this.getIntent().getStringExtra("tipo") != null){
			Intent i = new Intent(this, NotificacionActivity.class);
			i.putExtra("tipo", this.getIntent().getStringExtra("tipo"));
			i.putExtra("text", this.getIntent().getStringExtra("text"));
			i.putExtra("servidor", this.getIntent().getStringExtra("servidor"));
			i.putExtra("instalacion", this.getIntent().getStringExtra("instalacion"));
			i.putExtra("idInc", this.getIntent().getStringExtra("idInc"));
			startActivity(i);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		
		try{
    		// The logo is reloaded on every resume from the app's private files directory; a
    		// missing logo.png raises FileNotFoundException, an IOException, which is swallowed so
    		// the layout's own image stays.
    		File f = getFileStreamPath("logo.png");
			FileInputStream in = new FileInputStream(f);
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		}catch(IOException e){
		}
	}

	/**
	 * Reads the code from UserLoginTask: null means no server reply, "0" a finished login, "1" and
	 * "2" field errors, "3" no access. Anything else is a list of installation names joined by
	 * "::@@::". The progress is hidden at the end on every branch.
	 */
	public void listo(String s){
		if(s == null){
			Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida));
		}else if(s.equals("0")){
			//guarda datos de acceso
			SharedPreferences.Editor editor = sharedPref.edit();
			// Saved before leaving so the next onCreate can prefill both fields.
			editor.putString("email", tvEmail.getText().toString());
			Utilidades.guardarClave(editor, tvClave.getText().toString());
			editor.apply();


			Intent i = new Intent(this, MenuActivity.class);
			startActivity(i);
		}else if(s.equals("1")){
			tvEmail.setError(getString(R.string.email_no_encontrado));
			tvEmail.requestFocus();
		}else if(s.equals("2")){
			tvClave.setError(getString(R.string.clave_erronea));
			tvClave.requestFocus();
		}else if(s.equals("3")){
			Dialogos.mostrarDialogoAlerta(this, getString(R.string.sin_acceso));
		}else{
			//guarda datos de acceso
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("email", tvEmail.getText().toString());
			Utilidades.guardarClave(editor, tvClave.getText().toString());
			editor.apply();

			// Example: "Centro::@@::Norte" gives two names; the email and password travel along so
			// the next screen can complete the login.
			String[] nombres = s.split("::@@::");
			Intent i = new Intent(this, InstalacionesActivity.class);
			i.putExtra("instalaciones", nombres);
			i.putExtra("email", tvEmail.getText().toString());
			i.putExtra("clave", tvClave.getText().toString());
			startActivity(i);
		}
		showProgress(false);

	}

	/**
	 * Clears previous errors and starts the login task with the values
	 * entered in the form. Validation happens inside the task.
	 */
	private void attemptLogin(){
		// Reset errors.
		tvEmail.setError(null);
		tvClave.setError(null);

		// Store values at the time of the login attempt.
		String email = tvEmail.getText().toString();
		String password = tvClave.getText().toString();

		showProgress(true);
		// The form is hidden while the task runs, so neither the button nor the password's Done
		// can start a second attempt until listo hides the progress.
		new UserLoginTask(this, email, password).execute((Void) null);
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	public void showProgress(final boolean show){
		int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

		// Visibility is set at once and again in onAnimationEnd, so the form ends GONE while
		// loading and VISIBLE afterwards.
		view.setVisibility(show ? View.GONE : View.VISIBLE);
		view.animate().setDuration(shortAnimTime).alpha(
				show ? 0 : 1).setListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation){
				view.setVisibility(show ? View.GONE : View.VISIBLE);
			}
		});

		progres.setVisibility(show ? View.VISIBLE : View.GONE);
		progres.animate().setDuration(shortAnimTime).alpha(
				show ? 1 : 0).setListener(new AnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(Animator animation){
				progres.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	/**
	 * Static and holding only a WeakReference, so a running request does not keep a closed
	 * activity alive; the application context is kept for ConexionSW.loginS.
	 */
	public static class UserLoginTask extends AsyncTask<Void, Void, String>{
		private final String email;
		private final String clave;
		private final Context contexto;
		private final WeakReference<LoginActivity> loginActivity;

		UserLoginTask(LoginActivity l, String email, String password){
			this.email = email;
			this.clave = password;
			contexto = l.getApplicationContext();
			loginActivity = new WeakReference<>(l);
		}

		@Override
		protected String doInBackground(Void... params){
			// Local checks reuse the server's codes, so an address without "@" or an empty
			// password reaches listo as "1" or "2" without any network call.
			if(!email.contains("@")){
				return "1";
			}else if(clave.isEmpty()){
				return "2";
			}
			String s = ConexionSW.loginP(email, clave);
			// Exactly four parts trigger a second step through loginS with parts 2 and 3 trimmed.
			// A length of 0 happens only for a reply made of separators alone, because split drops
			// trailing empty strings: "::@@::" gives "3".
			if(s != null && s.contains("::@@::")){
				String[] datos = s.split("::@@::");
				if(datos.length == 0){
					return "3";
				}else if(datos.length == 4){
					boolean login = ConexionSW.loginS(contexto, datos[2].trim(), datos[3].trim(), email, clave);
					if(login)
						return "0";
					else
						return null;// no es posible conectar con el servidor
				}
			}
			// Any other reply passes through unchanged, including null and other part counts such
			// as "A::@@::B", which listo treats as installation names.
			return s;
		}

		@Override
		protected void onPostExecute(final String s){
			if(loginActivity.get() != null)
				loginActivity.get().listo(s);
		}
	}
}
