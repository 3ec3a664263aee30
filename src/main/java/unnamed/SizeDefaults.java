package unnamed;

import android.util.Size;

/**
 * Common sizes and size arithmetic for picking camera resolutions.
 */
public final class SizeDefaults {
    public static final Size ZERO_SIZE = new Size(0, 0);
    public static final Size DEFAULT = new Size(640, 480);
    /** The size whose scale aspect ratios are compared at (modulo 16 rounding). */
    public static final Size REFERENCE_SIZE = new Size(640, 480);
    /** How far two aspect ratios may differ and still match. */
    public static final double TOLERANCE = 0.01;

    private SizeDefaults() {
    }

    public static int area(Size size) {
        return size.getWidth() * size.getHeight();
    }

    public static int areaOf(Size size) {
        return size == null ? 0 : size.getWidth() * size.getHeight();
    }
}
