package unnamed;

/** The link was lost and automatic reconnection is about to start (no attempt made yet). */
public final class ReconnectingState extends ActiveProfileState {
    public static final ReconnectingState INSTANCE = new ReconnectingState();

    private ReconnectingState() {
    }

    @Override
    public String toString() {
        return "Reconnecting";
    }
}
