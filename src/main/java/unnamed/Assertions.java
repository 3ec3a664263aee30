package unnamed;

/** Throws for a broken expectation; each method always throws. */
public final class Assertions {
    private Assertions() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Malformed input (a message that ends early or misreports its length). */
    public static void failCustom(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    public static void failRuntime(String message, Class type, Throwable cause) {
        throw new RuntimeException(message + type, cause);
    }
}
