package unnamed;

public abstract class Constants {
    /**
     * ZERO is assigned 0 once, in the static initializer.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        new LongLruCache(0);
    }
}
