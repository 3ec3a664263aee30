package unnamed;

/**
 * Video recording state: nothing recorded yet in this run of the app (the state the app starts
 * in, before a recording moves it to recording, saving, saved or failed).
 */
public final class VideoIdle implements VideoRecordingState {
    public static final VideoIdle INSTANCE = new VideoIdle();

    private VideoIdle() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
