/*
 * Defines a feature type with a shared default frame-rate range whose lower and upper bounds are
 * both 30.
 */
package unnamed;

import android.util.Range;

public final class FpsRangeFeature extends StaticInit {
    public static final Range DEFAULT_FPS_RANGE = new Range<>(30, 30);

    @Override
    public final FeatureAction createAction() {
        return null;
    }

    @Override
    public final String toString() {
        return "FpsRangeFeature(minFps=" + 0 + ", maxFps=" + 0 + ')';
    }
}
