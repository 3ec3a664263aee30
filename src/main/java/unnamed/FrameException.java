package unnamed;

/** A frame that the sink could not take. */
public final class FrameException extends Exception {
}
