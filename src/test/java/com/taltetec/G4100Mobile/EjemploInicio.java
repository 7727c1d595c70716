package com.taltetec.G4100Mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: does the host's part for LoginActivity under Robolectric. It types the e-mail
 * and password given as -Demail and -Dclave (default: the seed user), presses sign-in and prints
 * the texts that the next screen shows, or the sign-in screen's message.
 */
public class EjemploInicio extends PruebaBase {
    @Test
    public void iniciar() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.email), clave = login.findViewById(R.id.password);
        // -Demail and -Dclave override the seed user's credentials.
        email.setText(System.getProperty("email", EMAIL));
        clave.setText(System.getProperty("clave", CLAVE));
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The progress bar hides once sign-in has finished, whether it succeeded or failed.
        esperar(() -> login.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // No started screen means sign-in failed. The message is taken from a field error first,
        // then from the dialog.
        if (intent == null) {
            android.app.Dialog dialogo = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            System.out.println(email.getError() != null ? email.getError() : clave.getError() != null ? clave.getError()
                    : dialogo != null ? textos(dialogo.getWindow().getDecorView()) : "?");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> clase = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity siguiente = abrir(clase, intent);
        esperar(() -> true);
        System.out.println(clase.getSimpleName() + ": " + textos(siguiente.getWindow().getDecorView()));
    }
}
