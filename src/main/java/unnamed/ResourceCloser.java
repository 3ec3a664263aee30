package unnamed;

/** Closes what a holder hands over, swallowing a close on an already closed resource. */
public interface ResourceCloser {
    void closeQuietly(CloseableHolder holder);
}
