package unnamed;

/** The car started moving above the launch speed. */
public final class RunStart extends RunEvent {
    public static final RunStart INSTANCE = new RunStart();

    private RunStart() {
    }

    @Override
    public String toString() {
        return "RunStart";
    }
}
