/*
 * Sets up a clear-mode round brush whose width scales with the bitmap, maps each touch through the
 * inverse image matrix into bitmap pixels, and on each move draws a line from the previous point.
 * Save passes the edited copy on through static fields: to RemoveBgActivity.sharedBitmap with
 * RESULT_OK when opened with openBg, otherwise to AppState.eraserBitmap before starting
 * RemoveBgActivity with openEraser. The chosen static source must be set before this activity
 * starts.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbenor.autobgchanger.photoeditor.R;

import data.AppState;

/**
 * Erases to transparency where the finger drags, on a mutable copy of originalBitmap (openEraser,
 * from the home screen) or sharedBitmap (openBg, from RemoveBgActivity for request 1024).
 */
public class EraserBgActivity extends AppCompatActivity {
    public static Bitmap originalBitmap, sharedBitmap;
    public Bitmap bitmap;
    public String openFrom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser_bg);
        openFrom = getIntent().getStringExtra("openFrom");
        Bitmap src = "openBg".equals(openFrom) ? sharedBitmap : originalBitmap;
        // A Canvas needs a mutable bitmap; copying also leaves the source unchanged until Save.
        bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        // CLEAR turns every pixel the stroke covers fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The brush is one fifteenth of the longer side; for example, a 3000x2000 bitmap gets a
        // 200 px stroke.
        paint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 15f);
        final ImageView image = findViewById(R.id.ivEraser);
        image.setImageBitmap(bitmap);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Matrix inverse = new Matrix();
                image.getImageMatrix().invert(inverse);
                // Padding is subtracted because the image matrix maps into the content area inside
                // it.
                float[] p = {event.getX() - image.getPaddingLeft(), event.getY() - image.getPaddingTop()};
                inverse.mapPoints(p);
                // Only moves draw; a down just records the start point, so a tap without moving
                // erases nothing.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    new Canvas(bitmap).drawLine(lastX, lastY, p[0], p[1], paint);
                    image.invalidate();
                }
                lastX = p[0];
                lastY = p[1];
                return true;
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("openBg".equals(openFrom)) {
                    RemoveBgActivity.sharedBitmap = bitmap;
                    setResult(RESULT_OK);
                } else {
                    AppState.eraserBitmap = bitmap;
                    startActivity(new Intent(EraserBgActivity.this, RemoveBgActivity.class).putExtra("openFrom", "openEraser"));
                }
                finish();
            }
        });
    }
}
