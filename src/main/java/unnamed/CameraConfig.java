package unnamed;

/** A video recording state: VideoIdle, ConnectedState (recording), SavingState, SavedState or FailedResult2. */
public interface CameraConfig {
}
