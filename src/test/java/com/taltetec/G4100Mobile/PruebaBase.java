package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import almacenllaves.AlmacenLlaves;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the job tests share: signing in as the app does and waiting for the background tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {
    public static final String EMAIL = "ana@ventas.example";
    public static final String CLAVE = "ana1234";

    static {
        // The device's key store, which the system installs on a device (stubs/almacenllaves).
        Security.addProvider(new AlmacenLlaves());
    }

    /** Runs the main looper until the condition holds (the AsyncTasks run on real threads). */
    public static void esperar(Callable<Boolean> condicion) {
        // The limit is 30 seconds of wall time. Background tasks run on real threads, so the fake
        // clock alone would never let them finish.
        long fin = System.currentTimeMillis() + 30000;
        try {
            while (!condicion.call()) {
                if (System.currentTimeMillis() > fin) fail("tiempo agotado");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // This runs whatever reached the main looper by the time the condition held, so
            // callers assert after those posts have run.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            // fail() and assertions inside the condition reach JUnit as test failures, not wrapped
            // in the RuntimeException below.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The next intent that the given activity starts, past the location permission request of MenuActivity. */
    public static Intent siguiente(Activity activity) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        final Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll consumes one and
        // permission requests are dropped on the way.
        esperar(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent[0].getAction()));
        return intent[0];
    }

    public static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** Clicks a button and opens the screen it starts, which must be of the given class. */
    public static <T extends Activity> T pulsar(Activity activity, int boton, Class<T> clase) {
        activity.findViewById(boton).performClick();
        Intent intent = siguiente(activity);
        // The class is checked before the activity is built, so a wrong screen fails here instead
        // of running the wrong activity.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return abrir(clase, intent);
    }

    public static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a list screen once it has loaded (lista shown again). */
    public static List<String> cargada(Activity activity) {
        esperar(() -> activity.findViewById(R.id.lista).getVisibility() == View.VISIBLE);
        return textos(activity.findViewById(R.id.lista));
    }

    /** Types the credentials in LoginActivity and presses sign-in; returns the screen it opens. */
    public static Intent entrar(String email, String clave) {
        // A new LoginActivity each call, so one sign-in never sees another's typed fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(clave);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return siguiente(login);
    }

    public static MenuActivity entrar() {
        return abrir(MenuActivity.class, entrar(EMAIL, CLAVE));
    }

    /** Every text the visible views of a tree show, in order. */
    public static List<String> textos(View view) {
        List<String> lista = new ArrayList<>();
        // A hidden or gone view hides its whole subtree. Empty texts are skipped too, so blank
        // fields do not take a slot in the result.
        if (view.getVisibility() != View.VISIBLE) return lista;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            lista.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                lista.addAll(textos(((ViewGroup) view).getChildAt(i)));
        return lista;
    }
}
