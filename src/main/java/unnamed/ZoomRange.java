/*
 * Pair of minimum and maximum zoom ratios that is compared, hashed and printed together with a
 * constant zoom ratio of 1.0.
 */
package unnamed;

public final class ZoomRange {
    public final float minZoomRatio;
    public final float maxZoomRatio;

    public ZoomRange(final float minZoomRatio, final float maxZoomRatio) {
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof ZoomRange) {
                final ZoomRange that = (ZoomRange) obj;
                // The first comparison is between two constants and always holds, so equality
                // rests on min and max. Float.compare treats NaN as equal to itself and 0.0 as
                // different from -0.0.
                return Float.compare(1.0f,  1.0f) == 0
                        && Float.compare(minZoomRatio, that.minZoomRatio) == 0
                        && Float.compare(maxZoomRatio, that.maxZoomRatio) == 0;
            } else return false;
        }
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with Float.hashCode(1.0f), then folds in min and max with multiplier 31.
        int res = Float.hashCode(1.0f);
        int h = res * 31;
        res = h + Float.hashCode(minZoomRatio);
        h = res * 31;
        return h + Float.hashCode(maxZoomRatio);
    }

    @Override
    public final String toString() {
        // zoomRatio is always printed as the literal 1.0.
        return "ZoomValue(zoomRatio=" + "1.0"
                + ", minZoomRatio=" + minZoomRatio + ", maxZoomRatio=" + maxZoomRatio + ")";
    }
}
