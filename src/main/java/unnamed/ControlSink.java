package unnamed;

/**
 * Where a playback control listener sends its output.
 */
public interface ControlSink {
}
