package unnamed;

/** One dynamic range of a stream: its encoding kind and its bit depth level. */
public final class Variant {
    public final int kind;
    public final int level;

    public Variant(int kind, int level) {
        this.kind = kind;
        this.level = level;
    }
}
