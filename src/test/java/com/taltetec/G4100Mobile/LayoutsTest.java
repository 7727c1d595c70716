/*
 * Loads every generated binding class by reflection and calls its static inflate method, so any
 * layout that fails to inflate fails the test under its binding's name.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** Every layout inflates through its binding class (a wrong id, view type or root throws). */
public class LayoutsTest extends PruebaBase {
    @Test
    public void cadaBindingInflaSuLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Class names come from the source folder, read relative to the working directory, and
        // requiring more than 30 files makes an empty folder fail.
        String[] bindings = new File("src/main/java/com/taltetec/G4100Mobile/databinding").list();
        assertTrue(bindings.length > 30);
        for (String binding : bindings) {
            Class<?> clase = Class.forName("com.taltetec.G4100Mobile.databinding." + binding.replace(".java", ""));
            try {
                clase.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // The reflective wrapper is unwrapped so that the real inflate error becomes the
                // cause.
                throw new AssertionError(binding, e.getCause());
            }
        }
    }
}
