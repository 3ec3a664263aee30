package unnamed;

/**
 * A captured frame that must be closed once handled.
 */
public interface CapturedFrame extends AutoCloseable {
    @Override
    void close();
}
