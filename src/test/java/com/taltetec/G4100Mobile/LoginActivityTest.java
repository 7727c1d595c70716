/*
 * Exercises sign-in against the test servers: success with one installation, the error shown for
 * each kind of failure, and credentials that are filled back in and stored without the plain
 * password. intentar builds a new LoginActivity, fills in both fields, presses sign-in and waits
 * for the form to show again. It then requires that no activity was started.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Sign in, its error messages and the remembered credentials. */
public class LoginActivityTest extends PruebaBase {
    @Test
    public void entraConUnaInstalacionYRecuerdaLasCredenciales() {
        // an address with "+" reaches both servers as it is
        assertEquals(MenuActivity.class.getName(), entrar("diego+campo@ventas.example", "diego1234").getComponent().getClassName());
        // After success, the session holds agent 1 and installation 1.
        Intent menu = entrar(EMAIL, CLAVE);
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(1, ConexionSW.getAgente());
        assertEquals(1, ConexionSW.getNumInstalacion());

        // A new LoginActivity reads both fields back, so the values outlive the activity that
        // saved them.
        LoginActivity otra = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(EMAIL, ((EditText) otra.findViewById(R.id.email)).getText().toString());
        assertEquals(CLAVE, ((EditText) otra.findViewById(R.id.password)).getText().toString());
        // kept encrypted, not in plain text
        assertFalse(otra.getSharedPreferences("login", Context.MODE_PRIVATE).getAll().toString().contains(CLAVE));
    }

    /** Presses sign-in and waits until the task has answered. */
    private LoginActivity intentar(String email, String clave) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(clave);
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The form being visible again marks the end of the attempt, and no started activity means
        // the attempt did not succeed.
        esperar(() -> login.findViewById(R.id.login_form).getVisibility() == android.view.View.VISIBLE);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        return login;
    }

    @Test
    public void cadaFalloDaSuMensaje() {
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // An address without @ and an unknown address both get the not-found error on the email
        // field.
        EditText email = intentar("ana.ventas.example", CLAVE).findViewById(R.id.email);
        assertEquals(c.getString(R.string.email_no_encontrado), email.getError().toString());
        // An empty password and a wrong password both get the wrong-password error on the password
        // field.
        EditText clave = intentar(EMAIL, "").findViewById(R.id.password);
        assertEquals(c.getString(R.string.clave_erronea), clave.getError().toString());
        email = intentar("nadie@ventas.example", CLAVE).findViewById(R.id.email);
        assertEquals(c.getString(R.string.email_no_encontrado), email.getError().toString());
        clave = intentar(EMAIL, "otra").findViewById(R.id.password);
        assertEquals(c.getString(R.string.clave_erronea), clave.getError().toString());
        // A known user with the right password but no access gets a sin_acceso dialog instead of a
        // field error.
        intentar("carla@ventas.example", "carla1234");
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(c.getString(R.string.sin_acceso)));
    }
}
