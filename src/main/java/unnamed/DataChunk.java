package unnamed;

/** A timed piece of a media stream: timeUs is its start in microseconds. */
public final class DataChunk {
    public long timeUs;
}
