/*
 * Value key pairing a capture frame rate with a temporal layer count. As a CacheKey, two instances
 * count as the same when both fields match.
 */
package unnamed;

public final class SmtaCaptureSettings implements CacheKey {
    public final float captureFrameRate;

    public final int temporalLayerCount;


    public SmtaCaptureSettings(float captureFrameRate, int temporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SmtaCaptureSettings.class != o.getClass()) {
            return false;
        }
        SmtaCaptureSettings that = (SmtaCaptureSettings) o;
        // The float comparison with == means a NaN frame rate never matches, so such an instance
        // equals only itself.
        return captureFrameRate == that.captureFrameRate
                && temporalLayerCount == that.temporalLayerCount;
    }

    @Override
    public final int hashCode() {
        // Starts from 17, then for each field multiplies by 31 and adds its hash, frame rate
        // first.
        int result = 17;
        result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
        result = 31 * result + temporalLayerCount;
        return result;
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount="
                + temporalLayerCount;
    }
}
