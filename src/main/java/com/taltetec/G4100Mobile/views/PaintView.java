/*
 * Lets the user draw freehand strokes on a 4:3 bitmap centered in the view inside a red frame.
 * onSizeChanged sizes the bitmap and its offsets, touch events shifted by those offsets grow Path
 * objects kept in paths, and onDraw repaints the bitmap white and redraws every stored path each
 * frame before copying it to the screen. clear empties the list; the public mBitmap holds the last
 * rendered drawing.
 */
package com.taltetec.G4100Mobile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PaintView extends View {
    public static final int DEFAULT_COLOR = Color.BLACK;
    public static final int DEFAULT_BG_COLOR = Color.WHITE;
    private static final float TOUCH_TOLERANCE = 4;
    private float mX, mY;
    private Path mPath;
    private Paint mPaint,bPaint;
    private ArrayList<Path> paths = new ArrayList<>();
    public Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    private int alto,ancho,mAlto,mAncho;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(PaintView.DEFAULT_COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(null);
        mPaint.setAlpha(0xff);
        bPaint = new Paint(mPaint);
        bPaint.setStrokeWidth(2);
        bPaint.setColor(Color.RED);
    }

    public void clear() {
        paths.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Worked case w=1080, h=600: 270 < 200 is false, so alto=596 and ancho=596/3*4=792 with
        // integer division, giving offsets mAncho=144 and mAlto=2.
        if (w/4 < h/3) {
            // limita el ancho: se ocupa todo el ancho y el alto sigue la proporción 4:3
            ancho=w-4; // dos pixeles de borde
            alto=ancho/4*3;
        }
        else {
            // limita el alto: se ocupa todo el alto y el ancho sigue la proporción 4:3
            alto=h-4; // dos pixeles de borde
            ancho=alto/3*4;
        }
        mAncho = (w-ancho)/2;
        mAlto = (h-alto)/2;
        mBitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // Stroke width scales with the bitmap, 5 px per 640 px of width, so 792 gives about 6.19.
        mPaint.setStrokeWidth(5*ancho/640f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
            canvas.save();
        mCanvas.drawColor(DEFAULT_BG_COLOR);
        for (Path p : paths) {
            mCanvas.drawPath(p, mPaint);
        }
        canvas.drawBitmap(mBitmap, mAncho, mAlto, mBitmapPaint);
        canvas.drawRect(new Rect(mAncho-1,mAlto-1,mAncho+ancho+1,mAlto+alto+1),bPaint);
        canvas.restore();
    }

    private void touchStart(float x, float y) {
        mPath = new Path();
        paths.add(mPath);
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Moves under 4 px on both axes are ignored; accepted ones add a quadratic curve through
        // the previous point to the midpoint, which smooths the stroke.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touchUp() {
        // Ends the stroke at the last accepted point, not the lift position.
        mPath.lineTo(mX, mY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Coordinates are shifted into bitmap space; MOVE and UP rely on a preceding DOWN having
        // created mPath. Returning true keeps the move and up events of the gesture coming.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x-mAncho, y-mAlto);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x-mAncho, y-mAlto);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        return true;
    }
}
