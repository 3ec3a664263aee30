package unnamed;


/**
 * One-argument callback. SegmentedControl passes the chosen index as an Integer.
 */
public interface ItemSelectionListener {
    Object invoke(Object obj);

    /** A log line handed to a logging callback: the same as invoke(message). */
    default void onMessage(String message) {
        invoke(message);
    }

    /** The same as onMessage, under the name status lines are published with. */
    default void publish(String message) {
        invoke(message);
    }

    /** A reply decoded by a parser callback: the same as invoke(data). */
    default Object parse(Object data) {
        return invoke(data);
    }

}
