package unnamed;

/** Pull logging is idle: no trigger is armed and no log is being written. */
public final class Disarmed extends RecordingStatus {
    public static final Disarmed INSTANCE = new Disarmed();

    private Disarmed() {
    }

    @Override
    public String toString() {
        return "Disarmed";
    }
}
