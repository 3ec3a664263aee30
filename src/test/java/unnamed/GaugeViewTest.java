/*
 * Lays a GaugeView out at 400 x 400 and draws onto a bitmap canvas to step the needle one frame
 * per draw, reading displayedFrac after each frame. setProgress with true animates; with false the
 * value is set at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DRIVE gauges: the needle eases towards a new reading frame by frame, clamped to the scale. */
@RunWith(RobolectricTestRunner.class)
public class GaugeViewTest {

    @Test
    public void needleEasesToTheReadingAndJumpsWithoutOne() {
        GaugeView gauge = new GaugeView(RuntimeEnvironment.getApplication());
        gauge.setZones(Arrays.asList(new Zone(0.0f, 0.7f, Severity3.OK), new Zone(0.7f, 0.9f, Severity3.CAUTION),
                new Zone(0.9f, 1.0f, Severity3.DANGER)));
        gauge.setPeakFrac(0.95f);
        gauge.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));

        // Each draw closes a quarter of the remaining gap: 0 + 0.25 × 0.8 = 0.2, then 0.2 + 0.25 ×
        // 0.6 = 0.35; after 40 more frames it lands exactly on 0.8.
        gauge.setProgress(0.8f, true);
        gauge.draw(canvas);
        assertEquals(0.2f, gauge.displayedFrac, 1e-6f);
        gauge.draw(canvas);
        assertEquals(0.35f, gauge.displayedFrac, 1e-6f);
        for (int i = 0; i < 40; i++) gauge.draw(canvas);
        assertEquals(0.8f, gauge.displayedFrac, 0f);

        // 1.5 is clamped to 1.0 and shown at once.
        gauge.setProgress(1.5f, false);
        assertEquals(1.0f, gauge.displayedFrac, 0f);
        // -0.2 is clamped to 0, so one frame from 1.0 gives 1.0 - 0.25 × 1.0 = 0.75.
        gauge.setProgress(-0.2f, true);
        gauge.draw(canvas);
        assertEquals(0.75f, gauge.displayedFrac, 1e-6f);
    }
}
