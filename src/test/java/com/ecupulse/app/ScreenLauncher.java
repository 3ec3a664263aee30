package com.ecupulse.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.CharBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric, its host here: launches MainActivity, opens the screen named by
 * -Dscreen (a destination of the rail, e.g. DRIVE or GARAGE), writes a PNG of it (-Dpng, default
 * target/screen.png) and prints the texts drawn on it. Run with
 * {@code mvn -B test -Dtest=ScreenLauncher -Dscreen=GARAGE}; the normal test run does not pick it up. Its host
 * set-up (SurfaceInputCodec) lets the VIDEO page record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceInputCodec.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = System.getProperty("screen", "DRIVE");
        View item = activity.findViewById(R.id.main_nav).findViewWithTag(MainActivity.Destination.valueOf(screen));
        item.performClick();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        TextCanvas canvas = new TextCanvas(bitmap);
        root.draw(canvas);
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + " (" + png.getAbsolutePath() + "):\n" + canvas.text);
    }

    /** A canvas on the bitmap that keeps, in drawing order, each text drawn where its clip shows it. */
    static final class TextCanvas extends Canvas {
        final StringBuilder text = new StringBuilder();

        TextCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        private void keep(CharSequence s, int start, int end, float x, float y, Paint paint) {
            float w = paint.measureText(s, start, end);
            if (end > start && !quickReject(x - w, y + paint.ascent(), x + w, y + paint.descent())) {
                text.append(s, start, end).append('\n');
            }
        }

        @Override public void drawText(String s, float x, float y, Paint p) {
            keep(s, 0, s.length(), x, y, p);
            super.drawText(s, x, y, p);
        }
        @Override public void drawText(String s, int start, int end, float x, float y, Paint p) {
            keep(s, start, end, x, y, p);
            super.drawText(s, start, end, x, y, p);
        }
        @Override public void drawText(CharSequence s, int start, int end, float x, float y, Paint p) {
            keep(s, start, end, x, y, p);
            super.drawText(s, start, end, x, y, p);
        }
        @Override public void drawText(char[] s, int index, int count, float x, float y, Paint p) {
            keep(CharBuffer.wrap(s), index, index + count, x, y, p);
            super.drawText(s, index, count, x, y, p);
        }
        @Override public void drawTextRun(CharSequence s, int start, int end, int cs, int ce, float x, float y, boolean rtl, Paint p) {
            keep(s, start, end, x, y, p);
            super.drawTextRun(s, start, end, cs, ce, x, y, rtl, p);
        }
        @Override public void drawTextRun(char[] s, int index, int count, int cs, int cc, float x, float y, boolean rtl, Paint p) {
            keep(CharBuffer.wrap(s), index, index + count, x, y, p);
            super.drawTextRun(s, index, count, cs, cc, x, y, rtl, p);
        }
    }
}
