package unnamed;

/** The car moved before the run was armed; the run was re-armed. */
public final class FalseStartEvent extends RunEvent {
    public static final FalseStartEvent INSTANCE = new FalseStartEvent();

    private FalseStartEvent() {
    }

    @Override
    public String toString() {
        return "FalseStartEvent";
    }
}
