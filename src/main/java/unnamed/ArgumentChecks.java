package unnamed;

/** Argument checks that throw IllegalArgumentException with the given message. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
