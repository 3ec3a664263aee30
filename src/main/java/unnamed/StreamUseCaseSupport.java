package unnamed;

/** Where a camera's stream use cases are checked against the outputs asked for. */
public final class StreamUseCaseSupport {
    public static final LogTag TAG = new LogTag("StreamUseCaseSupport");

    private StreamUseCaseSupport() {
    }
}
