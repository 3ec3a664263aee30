package unnamed;

/** Video recording state: the recording has stopped and its file is being saved. */
public final class SavingState implements VideoRecordingState {
    public static final SavingState INSTANCE = new SavingState();

    private SavingState() {
    }

    @Override
    public String toString() {
        return "Saving";
    }
}
