/*
 * Tests the client search screen, reached from the menu, through Robolectric and the PruebaBase
 * helpers. One test searches by name and then by phone, and checks the rows and the id sent when a
 * row is clicked. The other creates a client from the menu's create item. It passes the editor's
 * result back to the search screen and checks that the card it opens shows the saved fields.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Client search and a new client from the search screen's menu. */
public class BuscadorClientesActivityTest extends PruebaBase {

    private static BuscadorClientesActivity buscador() {
        MenuActivity menu = entrar();
        menu.findViewById(R.id.bClientes).performClick();
        return abrir(BuscadorClientesActivity.class, siguiente(menu));
    }

    private static List<String> buscar(BuscadorClientesActivity b, String texto) {
        ((TextView) b.findViewById(R.id.tvBuscar)).setText(texto);
        b.findViewById(R.id.bBuscar).performClick();
        // This waits only for the progress bar to stop being visible, so an empty result also
        // returns, unlike the article search helper.
        esperar(() -> b.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return textos(b.findViewById(R.id.lista));
    }

    @Test
    public void buscaPorNombreYPorTelefonoYAbreElCliente() {
        BuscadorClientesActivity b = buscador();
        // A single matching client gives three texts: name, town and phone.
        assertEquals(Arrays.asList("Ferretería Soler", "Valencia", "961000102"), buscar(b, "Soler"));
        // No client has the number in a text field: the second search (by phone) finds it.
        assertEquals(Arrays.asList("Panadería Luna", "Valencia", "961000103"), buscar(b, "961000103"));
        assertEquals("1", ((TextView) b.findViewById(R.id.tvMostrando)).getText().toString());

        ((ViewGroup) b.findViewById(R.id.lista)).getChildAt(0).performClick();
        Intent cliente = siguiente(b);
        assertEquals(ClienteActivity.class.getName(), cliente.getComponent().getClassName());
        // The only row for "961000103" is expected to carry id 3.
        assertEquals(3L, cliente.getLongExtra("id", 0));
    }

    @Test
    public void creaUnClienteYLoAbre() {
        BuscadorClientesActivity b = buscador();
        shadowOf(b).clickMenuItem(R.id.imCrear);
        Intent pedida = siguiente(b);
        // The default of -1 tells an absent extra apart from the id 0 that a new client is
        // requested with.
        assertEquals(0L, pedida.getLongExtra("id", -1));
        EditarPersonaActivity editar = abrir(EditarPersonaActivity.class, pedida);
        // A new client shows the "nuevo" string in place of a code.
        assertEquals(b.getString(R.string.nuevo), ((TextView) editar.findViewById(R.id.tvCodigo)).getText().toString());
        ((EditText) editar.findViewById(R.id.etNombre)).setText("Librería Prueba");
        ((EditText) editar.findViewById(R.id.etPoblacion)).setText("Gandia");
        ((EditText) editar.findViewById(R.id.etTelefono)).setText("962999007");
        editar.findViewById(R.id.faListo).performClick();
        esperar(editar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editar).getResultCode());
        // The editor returns the saved client's id in "resultado". Its value is not fixed, so it
        // is read here and compared below.
        long id = shadowOf(editar).getResultIntent().getLongExtra("resultado", 0);

        // Handing the editor's result back to the search screen should make it open the card of
        // that same id.
        shadowOf(b).receiveResult(pedida, Activity.RESULT_OK, shadowOf(editar).getResultIntent());
        Intent ficha = siguiente(b);
        assertEquals(ClienteActivity.class.getName(), ficha.getComponent().getClassName());
        assertEquals(id, ficha.getLongExtra("id", 0));
        ClienteActivity cliente = abrir(ClienteActivity.class, ficha);
        // The card loads asynchronously, so the fields are read after the progress bar hides.
        esperar(() -> cliente.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertEquals("Librería Prueba", ((TextView) cliente.findViewById(R.id.tvNombre)).getText().toString());
        assertEquals("Gandia", ((TextView) cliente.findViewById(R.id.tvPoblacion)).getText().toString());
        assertEquals("962999007", ((TextView) cliente.findViewById(R.id.tvTelefono)).getText().toString());
    }
}
