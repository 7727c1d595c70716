/*
 * Checks the signature screen end to end with native graphics, so the pixels PaintView draws are
 * real and can be counted. trazar sends a diagonal touch gesture and forces a draw, and tinta
 * counts the pixels that are not white. The test requires ink after a stroke, no ink after
 * bLimpiar, and a 640 by 480 PNG that holds ink after bFirmar.
 */
package com.taltetec.G4100Mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.taltetec.G4100Mobile.views.PaintView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** A signature is drawn, cleared, drawn again and returned as a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirmaActivityTest extends PruebaBase {
    /** A diagonal stroke, then one frame drawn (onDraw paints the strokes into mBitmap). */
    private static Bitmap trazar(PaintView paintView, boolean trazo) {
        // When trazo is false no events are sent, so the draw shows only what is left after
        // clearing.
        if (trazo) {
            int ancho = paintView.getWidth(), alto = paintView.getHeight();
            // Points run from a quarter to three quarters of each side. For a view 400 wide, x
            // goes 100, 120, and so on up to 300, and the UP event lands at 300, so the stroke
            // stays inside the view.
            paintView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ancho / 4f, alto / 4f, 0));
            for (int i = 1; i <= 10; i++)
                paintView.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, ancho / 4f + i * ancho / 20f, alto / 4f + i * alto / 20f, 0));
            paintView.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, ancho * 3 / 4f, alto * 3 / 4f, 0));
        }
        // The target canvas is thrown away; the draw call is what makes onDraw paint the strokes
        // into mBitmap, which is what gets returned.
        paintView.draw(new Canvas(Bitmap.createBitmap(paintView.getWidth(), paintView.getHeight(), Bitmap.Config.ARGB_8888)));
        return paintView.mBitmap;
    }

    /** Pixels that are not the white background. */
    private static int tinta(Bitmap bitmap) {
        int[] pixeles = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixeles, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int n = 0;
        // Any pixel other than opaque white counts, anti-aliased edges included, so the test
        // relies only on zero versus more than zero.
        for (int p : pixeles) if (p != Color.WHITE) n++;
        return n;
    }

    @Test
    public void firmaLimpiaYDevuelveElPng() throws Exception {
        FirmaActivity firma = abrir(FirmaActivity.class, new Intent(RuntimeEnvironment.getApplication(), FirmaActivity.class));
        PaintView paintView = firma.findViewById(R.id.paintView);
        assertTrue(tinta(trazar(paintView, true)) > 0);
        firma.findViewById(R.id.bLimpiar).performClick();
        assertEquals(0, tinta(trazar(paintView, false)));

        trazar(paintView, true);
        firma.findViewById(R.id.bFirmar).performClick();
        assertTrue(firma.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(firma).getResultCode());
        String ruta = shadowOf(firma).getResultIntent().getStringExtra("resultado");
        // The resultado extra holds a file path, and that file must already exist when the
        // activity has finished.
        assertTrue(ruta.endsWith(".png") && new File(ruta).exists());
        byte[] datos = Files.readAllBytes(new File(ruta).toPath());
        Bitmap png = BitmapFactory.decodeByteArray(datos, 0, datos.length);
        // The decoded image must be exactly 640 by 480 and must still hold ink.
        assertEquals(640, png.getWidth());
        assertEquals(480, png.getHeight());
        assertTrue(tinta(png) > 0);
    }
}
