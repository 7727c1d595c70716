/*
 * Downloads a server file through ConexionSW.getFile and checks where it is saved and its exact
 * UTF-8 contents.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.taltetec.G4100Mobile.conexion.ConexionSW;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A file from the installation server is saved locally. */
public class ConexionSWTest extends PruebaBase {
    @Test
    public void descargaUnFichero() throws Exception {
        entrar();
        Context context = RuntimeEnvironment.getApplication();
        File fichero = ConexionSW.getFile("ficheros/catalogo.txt", context);
        // The local name is the last path segment, "catalogo.txt", inside the app's files
        // directory.
        assertEquals(new File(context.getFilesDir(), "catalogo.txt"), fichero);
        assertEquals("Catálogo de primavera\nCafé molido 1kg: 12,50 €\nCafé en grano 1kg: 14,00 €\n",
                new String(Files.readAllBytes(fichero.toPath()), "UTF-8"));
    }
}
