package unnamed;

public abstract class Defaults2 {

    /**
     * Assigned once at class load and never reassigned.
     */
    public static final fd0 DEFAULT_CONFIG = fd0.X;

    static {
        int flags = ConfigFlags.DEFAULT;
    }
}
