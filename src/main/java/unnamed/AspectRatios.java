package unnamed;

import android.util.Rational;
import android.util.Size;

/**
 * The 4:3 and 16:9 ratios and the checks of whether a size has a given aspect ratio.
 */
public final class AspectRatios {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_16_9 = new Rational(16, 9);

    private AspectRatios() {
    }

    public static boolean matches(Size size, Rational ratio, double tolerance) {
        if (ratio == null || size.getHeight() == 0) return false;
        return Math.abs((double) size.getWidth() / size.getHeight() - ratio.doubleValue()) < tolerance;
    }

    /**
     * True when size has the ratio exactly or, for sizes at least as large as reference, when its
     * sides are the ratio's sides rounded to a multiple of 16.
     */
    public static boolean hasMatchingAspectRatio(Size size, Rational ratio, Size reference) {
        if (ratio == null) return false;
        if (ratio.equals(new Rational(size.getWidth(), size.getHeight()))) return true;
        if (SizeDefaults.area(size) >= SizeDefaults.area(reference)) return isPossibleMod16(size, ratio);
        return false;
    }

    private static boolean isPossibleMod16(Size size, Rational ratio) {
        int width = size.getWidth();
        int height = size.getHeight();
        Rational inverse = new Rational(ratio.getDenominator(), ratio.getNumerator());
        if (width % 16 == 0 && height % 16 == 0) {
            return intersectsMod16(Math.max(0, height - 16), width, ratio)
                    || intersectsMod16(Math.max(0, width - 16), height, inverse);
        } else if (width % 16 == 0) {
            return intersectsMod16(height, width, ratio);
        } else if (height % 16 == 0) {
            return intersectsMod16(width, height, inverse);
        }
        return false;
    }

    private static boolean intersectsMod16(int side, int mod16Side, Rational ratio) {
        if (mod16Side % 16 != 0) return false;
        double expected = side * (double) ratio.getNumerator() / ratio.getDenominator();
        return expected > Math.max(0, mod16Side - 16) && expected < mod16Side + 16;
    }
}
