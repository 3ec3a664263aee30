package unnamed;

/**
 * Takes a message that the player sends to one of its components: a type and its payload. A
 * component that cannot handle it throws PlaybackException.
 */
public interface MessageTarget {
    void handleMessage(int messageType, Object message) throws PlaybackException;
}
