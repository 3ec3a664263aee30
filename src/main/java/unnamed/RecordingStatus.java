package unnamed;

/**
 * The state of pull logging: Recording2 while a log is being written.
 */
public abstract class RecordingStatus {
}
