package unnamed;

/**
 * A source of frames that is started while something requires it and stopped otherwise.
 */
public interface SourceStream {
    void start();

    void stop();
}
