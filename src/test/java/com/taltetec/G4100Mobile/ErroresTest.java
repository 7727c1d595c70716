/*
 * Drives several screens into failure and checks that each one shows the lost-connection alert
 * instead of reporting success. The shared check, avisa, counts the dialogs already shown, runs
 * the given action, waits for one more dialog, and then requires that the screen is still open
 * with RESULT_CANCELED. A session is broken by calling ConexionSW.loginS with a wrong password
 * after a good sign-in, so each later request in that test runs without a valid session. The
 * payment test instead checks that a charge of 0 waits behind a confirmation dialog and ends with
 * RESULT_OK only after its positive button is pressed.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Error paths the jobs rest on: a lost session, a reply that is not ok, and a payment of 0 that must be confirmed. */
public class ErroresTest extends PruebaBase {
    /** Runs what answers the screen; then the lost-connection alert shows, and the screen stays open without RESULT_OK. */
    private static void avisa(Activity pantalla, Runnable respuesta) {
        // The count is taken before the action, so a dialog left over from an earlier step cannot
        // satisfy the wait; only a dialog raised by this action can.
        int antes = ShadowDialog.getShownDialogs().size();
        respuesta.run();
        esperar(() -> ShadowDialog.getShownDialogs().size() > antes);
        // The newest dialog is the one just counted, and the texts in its decor view must include
        // the conexion_perdida string.
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(pantalla.getString(R.string.conexion_perdida)));
        assertFalse(pantalla.isFinishing());
        // RESULT_CANCELED is what an activity reports when setResult was never called with another
        // code, so this proves the failure path did not report OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pantalla).getResultCode());
    }

    @Test
    public void sinSesionNiLaSalidaNiElFinDeLaIncidenciaNiElPedidoSeDanPorHechos() {
        // The TPV screen, a row and then the first gTPV button are all driven while the session is
        // still good, so that the back press at the end acts on state built before the session
        // broke.
        entrar();
        TPVActivity tpv = abrir(TPVActivity.class, new Intent(RuntimeEnvironment.getApplication(), TPVActivity.class)
                .putExtra("id", 3L).putExtra("nombre", "Mesa 3"));
        cargada(tpv);
        ((ViewGroup) tpv.findViewById(R.id.lista)).getChildAt(0).performClick();
        esperar(() -> tpv.findViewById(R.id.gTPV).getVisibility() == View.VISIBLE);
        ((ViewGroup) tpv.findViewById(R.id.gTPV)).getChildAt(0).performClick();
        // The wrong password must fail, and from here on each screen's action is checked to end in
        // the alert, not in RESULT_OK.
        assertFalse(ConexionSW.loginS(RuntimeEnvironment.getApplication(), "instalaciones.servicio.example", "i1", EMAIL, "mala"));
        SalirActivity salir = abrir(SalirActivity.class, new Intent(RuntimeEnvironment.getApplication(), SalirActivity.class)
                .putExtra("entrada", "01-12-2026 08:00").putExtra("salida", "01-12-2026 18:00"));
        avisa(salir, () -> salir.findViewById(R.id.faListo).performClick());
        FinalizarIncidenciaActivity fin = abrir(FinalizarIncidenciaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinalizarIncidenciaActivity.class).putExtra("id", 1L));
        avisa(fin, () -> fin.findViewById(R.id.faListo).performClick());
        // onBackPressed is passed as the action, so leaving the TPV screen is what must raise the
        // alert.
        avisa(tpv, tpv::onBackPressed);
    }

    @Test
    public void unaRespuestaQueNoEsOkAvisa() {
        MenuActivity menu = entrar();
        // This is a JSON reply whose estado is error, and the same text is fed straight to each
        // screen's result handler, skipping the network.
        String error = "{\"estado\":\"error\"}";
        NotasActivity notas = abrir(NotasActivity.class, new Intent(menu, NotasActivity.class));
        cargada(notas);
        // resultado and onPostExecute are called directly on the test thread, so each handler's
        // error branch runs without a real request.
        avisa(notas, () -> notas.resultado(error));
        ArticuloActivity articulo = abrir(ArticuloActivity.class, new Intent(menu, ArticuloActivity.class).putExtra("id", 1L));
        // The article screen is first left to finish its own load, so the injected error is the
        // last reply it handles.
        esperar(() -> articulo.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        avisa(articulo, () -> articulo.resultado(error));
        EditarIncidenciaActivity incidencia = abrir(EditarIncidenciaActivity.class, new Intent(menu, EditarIncidenciaActivity.class));
        // A new GuardarTask bound to the open screen is built only to run its onPostExecute with
        // the error text.
        avisa(incidencia, () -> new EditarIncidenciaActivity.GuardarTask(incidencia).onPostExecute(error));
        EditarPersonaActivity persona = abrir(EditarPersonaActivity.class, new Intent(menu, EditarPersonaActivity.class));
        avisa(persona, () -> new EditarPersonaActivity.GuardarTask(persona).onPostExecute(error));
    }

    @Test
    public void sinSesionLaFichaAvisaYVuelveAlLogin() {
        entrar();
        // A failed sign-in replaces the session, so the next request gets no answer.
        assertFalse(ConexionSW.loginS(RuntimeEnvironment.getApplication(), "instalaciones.servicio.example", "i1", EMAIL, "mala"));
        ClienteActivity ficha = abrir(ClienteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClienteActivity.class).putExtra("id", 1L));
        // Here nothing is injected: opening the record screen with the broken session is what must
        // raise the alert, so the latest AlertDialog is awaited.
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains(ficha.getString(R.string.conexion_perdida)));
        // Accepting the alert must start LoginActivity as the next activity.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), siguiente(ficha).getComponent().getClassName());
    }

    @Test
    public void cobroCeroSoloTrasConfirmar() {
        entrar();
        HacerCobroActivity cobro = abrir(HacerCobroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HacerCobroActivity.class).putExtra("idCli", 2L));
        // No amount is entered before finishing, so the charge is 0 and must first raise the
        // cobro_0 dialog.
        cobro.findViewById(R.id.fbFinalizar).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(textos(dialogo.getWindow().getDecorView()).contains(cobro.getString(R.string.cobro_0)));
        // Until the dialog is confirmed, the finish button stays visible and the screen stays
        // open.
        assertEquals(View.VISIBLE, cobro.findViewById(R.id.fbFinalizar).getVisibility());
        assertFalse(cobro.isFinishing());

        // Only the positive button lets the zero charge go on, after which the screen finishes
        // with RESULT_OK.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(cobro::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cobro).getResultCode());
    }
}
