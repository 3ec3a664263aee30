package unnamed;

/** Failure of a precondition on an argument. */
public final class Requirements {
    private Requirements() {}

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
