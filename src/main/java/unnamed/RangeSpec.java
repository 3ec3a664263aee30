package unnamed;

/** A dynamic range a camera can record: its encoding (3 is HLG) and its bit depth (8 or 10). */
public final class RangeSpec {
    public final int encoding;
    public final int bitDepth;

    public RangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
