package unnamed;

/**
 * A video sink failed to render a frame.
 */
public final class SinkRenderException extends Exception {
    public SinkRenderException(Throwable cause) {
        super(cause);
    }
}
