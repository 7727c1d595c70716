/*
 * Simulates opening the app from a push notification: LoginActivity receives the notification
 * extras and must start NotificacionActivity, which shows the text in a dialog. Type 0 is a plain
 * message that OK closes. Type 1 carries an incident id; with a session, OK opens the menu with
 * idInc, and the menu then opens that incident once.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A push notification opens LoginActivity with its extras. */
public class NotificacionActivityTest extends PruebaBase {
    /** LoginActivity as the notification starts it; returns the NotificacionActivity it opens. */
    private static NotificacionActivity notificar(String tipo, String texto, String idInc) {
        // servidor and instalacion say where the session belongs, and idInc is null for a plain
        // message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("tipo", tipo).putExtra("text", texto).putExtra("servidor", "instalaciones.servicio.example")
                .putExtra("instalacion", "1").putExtra("idInc", idInc);
        Intent notificacion = siguiente(abrir(LoginActivity.class, intent));
        assertEquals(NotificacionActivity.class.getName(), notificacion.getComponent().getClassName());
        return abrir(NotificacionActivity.class, notificacion);
    }

    @Test
    public void mensajeSeMuestra() {
        NotificacionActivity notificacion = notificar("0", "Reunión a las nueve", null);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains("Reunión a las nueve"));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(notificacion::isFinishing);
    }

    @Test
    public void incidenciaAbreElMenuYLaIncidencia() {
        entrar(EMAIL, CLAVE);
        NotificacionActivity notificacion = notificar("1", "Incidencia INC1", "1");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // For an incident, the dialog adds the abrir_incidencia line after a newline.
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains(
                "Incidencia INC1\n" + notificacion.getString(R.string.abrir_incidencia)));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent menu = siguiente(notificacion);
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // The extra was put in as the string 1, and it must reach the menu as the long 1.
        assertEquals(1, menu.getLongExtra("idInc", -1));
        assertTrue(notificacion.isFinishing());

        // After setup, the menu must start IncidenciaActivity with id 1 as soon as it opens.
        ActivityController<MenuActivity> control = Robolectric.buildActivity(MenuActivity.class, menu).setup();
        Intent incidencia = siguiente(control.get());
        assertEquals(IncidenciaActivity.class.getName(), incidencia.getComponent().getClassName());
        assertEquals(1, incidencia.getLongExtra("id", -1));
        // recreated (e.g. rotated), the menu does not open the incident again
        control.recreate();
        // Every activity started after recreation is drained, and none of them may be the incident
        // screen.
        for (Intent otra; (otra = shadowOf(control.get()).getNextStartedActivity()) != null; )
            assertFalse(String.valueOf(otra.getComponent()).contains("IncidenciaActivity"));
    }
}
