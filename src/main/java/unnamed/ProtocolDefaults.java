package unnamed;

public abstract class ProtocolDefaults {
    /**
     * This field is assigned in the static block, so it is not a compile-time constant. Every read
     * initializes this class, and through it SharedDefaults.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // reading the field makes sure SharedDefaults is initialized
        int sharedDefault = SharedDefaults.DEFAULT_VALUE;
    }
}
