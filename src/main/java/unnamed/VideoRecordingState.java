package unnamed;

/** A video recording state: VideoIdle, VideoRecording (recording), SavingState, SavedState or VideoFailed. */
public interface VideoRecordingState {
}
