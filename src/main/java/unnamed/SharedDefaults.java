package unnamed;

/** Defaults shared by the protocol settings. */
public final class SharedDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    private SharedDefaults() {
    }
}
