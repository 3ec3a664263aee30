package unnamed;

/**
 * Reads the user data (captions) that a video stream carries: prepare opens its tracks, and
 * consume takes one unit with the time of the picture it belongs to.
 */
public interface UserDataConsumer {
    void prepare(Callback callback, IdGenerator idGenerator);

    void consume(long timeUs, BitReader data);
}
