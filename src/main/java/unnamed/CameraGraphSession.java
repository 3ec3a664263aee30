package unnamed;

/** One camera graph made for a session request; closing it releases the camera. */
public interface CameraGraphSession extends AutoCloseable {
    @Override
    void close();
}
