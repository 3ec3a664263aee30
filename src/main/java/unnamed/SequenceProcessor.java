package unnamed;

/**
 * Turns capture requests into the sequences a session submits.
 */
public interface SequenceProcessor {
}
