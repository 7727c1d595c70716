package com.taltetec.G4100Mobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.conexion.ConexionSW;
import com.taltetec.G4100Mobile.dialogos.Dialogos;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Lista las instalaciones del usuario (extra "instalaciones": nombre del usuario y, por cada
 * instalación, nombre, servidor e instalación) y entra en la elegida.
 */
public class InstalacionesActivity extends AppCompatActivity {

    private ImageView imageView;
    private View lista;
    private View progres;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instalaciones);

        imageView = findViewById(R.id.imageView);
        lista = findViewById(R.id.lista);
        progres = findViewById(R.id.progressBar);

        final String email = getIntent().getStringExtra("email");
        final String clave = getIntent().getStringExtra("clave");
        String[] instalaciones = getIntent().getStringArrayExtra("instalaciones");

        // El primer dato es el nombre del usuario; después van de tres en tres.
        for (int i = 1; i + 2 < instalaciones.length; i += 3) {
            final String servidor = instalaciones[i + 1].trim();
            final String instalacion = instalaciones[i + 2].trim();
            View v = View.inflate(this, R.layout.instalacion, null);
            ((TextView) v.findViewById(R.id.nombre)).setText(instalaciones[i]);
            v.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgress(true);
                    new LoginTask(InstalacionesActivity.this, servidor, instalacion, email, clave).execute();
                }
            });
            ((ViewGroup) lista).addView(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            File f = getFileStreamPath("logo.png");
            FileInputStream in = new FileInputStream(f);
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
        }
    }

    public void listo(boolean login) {
        showProgress(false);
        if (login) {
            startActivity(new Intent(this, MenuActivity.class));
        } else {
            Dialogos.mostrarDialogoAlerta(this, getString(R.string.conexion_perdida));
        }
    }

    /**
     * Shows the progress UI and hides the list.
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

    public static class LoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String servidor, instalacion, email, clave;
        private final Context contexto;
        private final WeakReference<InstalacionesActivity> activity;

        LoginTask(InstalacionesActivity activity, String servidor, String instalacion, String email, String clave) {
            this.contexto = activity.getApplicationContext();
            this.servidor = servidor;
            this.instalacion = instalacion;
            this.email = email;
            this.clave = clave;
            this.activity = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return ConexionSW.loginS(contexto, servidor, instalacion, email, clave);
        }

        @Override
        protected void onPostExecute(Boolean login) {
            if (activity.get() != null)
                activity.get().listo(login);
        }
    }
}
