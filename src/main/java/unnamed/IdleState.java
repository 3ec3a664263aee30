package unnamed;

/** Nothing connected and nothing running: the idle connection state, also the record button's idle state. */
public final class IdleState extends ActiveProfileState {
    public static final IdleState INSTANCE = new IdleState();
    public static final IdleState IDLE = INSTANCE;

    private IdleState() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
