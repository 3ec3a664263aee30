package unnamed;

/**
 * The clock and timestamp base that media decoding runs on, and the payload that a decoded value
 * carries.
 */
public interface Decoder {
    long getCurrentTimeUs();

    long getElapsedRealtimeUs();

    SeekMapImpl createInitialTimestamp();

    void setTimestampOffset(long offset);

    Object getPayload(Value value);
}
