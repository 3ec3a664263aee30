package unnamed;

/** Character helpers of the text parsers. */
public final class CharUtils {
    private CharUtils() {
    }

    /** Returns the radix when it is one that digits can be read in (2 to 36), else throws. */
    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
