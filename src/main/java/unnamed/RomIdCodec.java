package unnamed;

/**
 * Companion of the protocol enums; kind tells which enum it belongs to.
 */
public final class RomIdCodec {
    public final int kind;

    public RomIdCodec(int kind) {
        this.kind = kind;
    }
}
