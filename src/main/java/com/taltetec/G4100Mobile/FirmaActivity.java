/*
 * Lets the user draw on a PaintView and returns the drawing as a PNG file. The sign button writes
 * the view's bitmap to a temporary file in the cache directory and passes its path back in the
 * "resultado" extra with RESULT_OK. The clear button wipes the drawing.
 */
package com.taltetec.G4100Mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetec.G4100Mobile.views.PaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FirmaActivity extends AppCompatActivity {

    private PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firma);

        paintView=findViewById(R.id.paintView);
        Button firmar=findViewById(R.id.bFirmar);
        firmar.setOnClickListener(view -> {
            try {
                File resultado = File.createTempFile("firma", ".png", getCacheDir());
                OutputStream fOut = new FileOutputStream(resultado);

                // Stretched to exactly 640x480 whatever the view's aspect ratio, without
                // filtering.
                Bitmap bm = Bitmap.createScaledBitmap(paintView.mBitmap, 640, 480, false);

                // PNG is lossless, so the quality value 85 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);

                fOut.close();
                Intent i = getIntent();
                // Insertar un valor
                i.putExtra("resultado", resultado.getPath());
                setResult(RESULT_OK, i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // finish runs even when writing fails; then no result is set here and the caller gets
            // the default RESULT_CANCELED.
            finish();
        });

        Button limpiar=findViewById(R.id.bLimpiar);
        limpiar.setOnClickListener(view -> paintView.clear());

    }

}
