/*
 * Implements the progress getter and setter inherited from MathUtil for objects treated as
 * ProgressTarget. Each method casts its argument first, so passing any other type fails with
 * ClassCastException.
 */
package unnamed;

public final class ProgressDelegate extends MathUtil {
    @Override
    public final void setProgress(AnimatedObject animatedObject, float progress) {
        ProgressTarget target = (ProgressTarget) (Object) animatedObject;
        throw null;
    }

    @Override
    public final float getProgress(AnimatedObject animatedObject) {
        ProgressTarget target = (ProgressTarget) (Object) animatedObject;
        throw null;
    }
}
