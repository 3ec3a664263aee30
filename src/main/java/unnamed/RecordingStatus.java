package unnamed;

/**
 * The state of pull logging: PullRecording while a log is being written.
 */
public abstract class RecordingStatus {
}
