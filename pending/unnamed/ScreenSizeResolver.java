/*
 * Works out a display-derived size for camera use and caches it. findDisplay picks a display from
 * a display list that is fetched once and cached. resolveSize turns that display's real size into
 * a landscape size, adjusted by per-model substitutes, a 1920x1080 cap and a cropping quirk.
 * getCachedSize computes that result once under the lock and keeps it. The constructor registers a
 * display listener with the system display service.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

public final class ScreenSizeResolver {
    public ScreenSizeResolver(Context context) {
        DisplayChangeListener displayChangeListener = new DisplayChangeListener(0, this);
        Object systemService = context.getSystemService("display");
        systemService.getClass();
        DisplayManager displayManager = (DisplayManager) systemService;
        // Listener events are delivered on the main thread through this Handler.
        displayManager.registerDisplayListener(displayChangeListener, new Handler(Looper.getMainLooper()));
        this.displayManager = displayManager;
    }

    public static volatile ScreenSizeResolver sharedInstance;

    public static final SessionMetadataParser sharedHelper = new SessionMetadataParser();

    public static final Size MAX_PREVIEW_SIZE = new Size(1920, 1080);
    public static final Size MIN_SIZE = new Size(320, 240);
    public static final Size FALLBACK_SIZE = new Size(640, 480);

    public volatile Display[] cachedDisplays;
    public volatile Size cachedSize;

    public final CameraQuirks cropQuirks = new CameraQuirks(0);
    public final MultiAdapter quirks = new MultiAdapter(23);
    public final Object lock = new Object();

    public final DisplayManager displayManager;

    /**
     * Starts from the chosen display's real size. If it is below MIN_SIZE by SizeDefaults.area, it is replaced
     * with a per-model size or 640x480. The result is then turned to landscape and capped at
     * 1920x1080, and can afterwards be raised by the cropping quirk.
     */
    public final Size resolveSize() {
        Point point = new Point();
        findDisplay(false).getRealSize(point);
        Size realSize = new Size(point.x, point.y);
        if (SizeDefaults.area(realSize) < SizeDefaults.area(MIN_SIZE)) {
            if ((SmallDisplaySizeQuirk) this.quirks.value != null) {
                Map smallSizes = SmallDisplaySizeQuirk.a;
                String model = Build.MODEL;
                // With the quirk present, the upper-cased device model must be listed in its map;
                // an unlisted model fails the null check on the lookup result.
                model.getClass();
                String modelUpper = model.toUpperCase(Locale.ROOT);
                modelUpper.getClass();
                Object obj = smallSizes.get(modelUpper);
                obj.getClass();
                realSize = (Size) obj;
            } else {
                realSize = null;
            }
            if (realSize == null) {
                realSize = FALLBACK_SIZE;
            }
        }
        // Portrait sizes are swapped to landscape, for example 1080x2400 becomes 2400x1080.
        if (realSize.getHeight() > realSize.getWidth()) {
            realSize = new Size(realSize.getHeight(), realSize.getWidth());
        }
        if (SizeDefaults.area(MAX_PREVIEW_SIZE) < SizeDefaults.area(realSize)) {
            // The size is replaced outright by MAX_PREVIEW_SIZE, not scaled, so its aspect ratio
            // is not kept.
            realSize = MAX_PREVIEW_SIZE;
        }
        CameraQuirks cameraQuirks = this.cropQuirks;
        cameraQuirks.getClass();
        if (cameraQuirks.extraCroppingQuirk != null) {
            // The quirk's verified PRIV resolution wins only when its width-times-height area is
            // strictly larger; 1920x1080 (2073600) would beat 1280x720 (921600), but an equal area
            // keeps the computed size.
            Size maxResolution = ExtraCroppingQuirk.getVerifiedResolution(CaptureFormat.PRIV);
            if (maxResolution != null) {
                int maxArea = maxResolution.getWidth() * maxResolution.getHeight();
                int currentArea = realSize.getWidth() * realSize.getHeight();
                if (maxArea > currentArea) {
                    return maxResolution;
                }
            }
        }
        return realSize;
    }

    public final Display findDisplay(boolean preferNonPrimary) {
        Display[] displayArr;
        // The lock makes the first fetch from DisplayManager happen once even when several threads
        // call at the same time, and later calls reuse the cached array.
        synchronized (this.lock) {
            displayArr = this.cachedDisplays;
            if (displayArr == null) {
                displayArr = this.displayManager.getDisplays();
                this.cachedDisplays = displayArr;
                displayArr.getClass();
            }
        }
        // With exactly one display it is returned without checking its size, its state or
        // preferNonPrimary.
        if (displayArr.length == 1) {
            return displayArr[0];
        }
        Display largestDisplay = null;
        Display nonPrimaryDisplay = null;
        int maxArea = -1;
        int maxNonPrimaryArea = -1;
        int length = displayArr.length;
        for (int i = 0; i < length; i++) {
            Display display = displayArr[i];
            Point point = new Point();
            display.getRealSize(point);
            int area = point.x * point.y;
            // Strict comparisons keep the first display when areas are equal.
            if (area > maxArea) {
                largestDisplay = display;
                maxArea = area;
            }
            // State 1 is Display.STATE_OFF, so this tracks the largest display that is not off.
            if (display.getState() != 1) {
                int area2 = point.x * point.y;
                if (area2 > maxNonPrimaryArea) {
                    maxNonPrimaryArea = area2;
                    nonPrimaryDisplay = display;
                }
            }
        }
        // The not-off candidate is used only on request; resolveSize passes false, so it takes the
        // largest display regardless of state.
        if (preferNonPrimary && nonPrimaryDisplay != null) {
            largestDisplay = nonPrimaryDisplay;
        }
        if (largestDisplay != null) {
            return largestDisplay;
        }
        // Reached when no display was found, as with an empty array, and the array text goes into
        // the failure message.
        String allDisplays = Arrays.toString(displayArr);
        allDisplays.getClass();
        Checks.failStateWithSuffix("No displays found from ", allDisplays, 33);
        return null;
    }

    public final Size getCachedSize() {
        synchronized (this.lock) {
            // Synchronized blocks are reentrant, so resolveSize can take the same lock again
            // inside findDisplay; the size is computed once and kept afterwards.
            if (this.cachedSize == null) {
                this.cachedSize = resolveSize();
                Size size = this.cachedSize;
                size.getClass();
                return size;
            }
            Size size2 = this.cachedSize;
            size2.getClass();
            return size2;
        }
    }
}
