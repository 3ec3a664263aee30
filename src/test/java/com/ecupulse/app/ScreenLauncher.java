package com.ecupulse.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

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
 * target/screen.png) and prints the text it shows. Run with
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
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen " + screen + " (" + png.getAbsolutePath() + "):\n" + text);
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }
}
