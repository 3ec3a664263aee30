package unnamed;

/**
 * Splits text on a separator.
 */
public final class Splitter {
    public final String separator;
    public final int kind;

    public Splitter(String separator, int kind) {
        this.separator = separator;
        this.kind = kind;
    }
}
