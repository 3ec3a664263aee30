package unnamed;

/** A failure of the output track that a sink writes to. */
public final class TrackException extends Exception {
}
