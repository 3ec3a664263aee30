package unnamed;

/** An active video recording; closing it stops the recording and finalizes the file. */
public interface Recording extends AutoCloseable {
    @Override
    void close();
}
