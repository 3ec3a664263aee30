package unnamed;

/**
 * A RAM location named in a DimeMod descriptor and how many bytes live there.
 */
public final class Pointer {
    public final int address;
    public final int length;

    public Pointer(int address, int length) {
        this.address = address;
        this.length = length;
    }
}
