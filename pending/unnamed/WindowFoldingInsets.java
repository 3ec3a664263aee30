/*
 * Answers bounding-rectangle queries by converting the compat type mask with
 * InsetsTypes.toPlatformType and forwarding it to the wrapped platform WindowInsets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class WindowFoldingInsets extends WindowInsetsImpl302 {
    public WindowFoldingInsets(WindowInsetsCompat2 compatInsets, WindowInsets platformInsets) {
        super(compatInsets, platformInsets);
    }

    @Override
    public List<Rect> getBoundingRects(int typeMask) {
        return this.platformInsets.getBoundingRects(InsetsTypes.toPlatformType(typeMask));
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int typeMask) {
        return this.platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypes.toPlatformType(typeMask));
    }

    /**
     * Empty body, so calls have no effect in this class.
     */
    @Override
    public void clearDisplayFeatures() {
    }
}
