package unnamed;

/**
 * The dynamic range a use case's input asks for.
 */
public final class InputProfile {
    public static final InputProfile DEFAULT = new InputProfile(1, 0);

    public final int encoding;
    public final int bitDepth;

    public InputProfile(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
