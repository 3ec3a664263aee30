package unnamed;

/** The car stopped before the 60 ft mark, so the run was discarded and the tracker re-armed. */
public final class ResetEvent extends RunEvent {
    public static final ResetEvent INSTANCE = new ResetEvent();

    private ResetEvent() {
    }

    @Override
    public String toString() {
        return "ResetEvent";
    }
}
