package unnamed;

/**
 * Video recording state: the last recording was saved.
 */
public final class SavedState implements VideoRecordingState {
    public static final SavedState INSTANCE = new SavedState();

    private SavedState() {
    }

    @Override
    public String toString() {
        return "Saved";
    }
}
