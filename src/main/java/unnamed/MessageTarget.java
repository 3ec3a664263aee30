package unnamed;

/**
 * Takes a message that the player sends to one of its components: a type and its payload.
 */
public interface MessageTarget {
    void handleMessage(int messageType, Object message);
}
