package unnamed;

/**
 * Something that is stopped when its owner shuts down (the video capture use case is one).
 */
public interface Stoppable {
    void stop();
}
