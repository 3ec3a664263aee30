package unnamed;

/**
 * The digits of an encoding alphabet, in value order.
 */
public final class HexAlphabet {
    public static final HexAlphabet UPPER = new HexAlphabet("0123456789ABCDEF".toCharArray());
    public static final HexAlphabet LOWER = new HexAlphabet("0123456789abcdef".toCharArray());

    public final char[] digits;

    public HexAlphabet(char[] digits) {
        this.digits = digits;
    }
}
