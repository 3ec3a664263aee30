/*
 * Holds the state shared by every payload reader: sample timing, counters, a scratch buffer, a
 * payload buffer and a state number. Concrete subclasses supply parsing through readPayload and
 * readTimestamp. reset returns the shared state to a starting point, and setSampleTimeUs only
 * stores the time.
 */
package unnamed;

public abstract class AudioPayloadReader {
    public long sampleTimeUs;
    public long durationUs;
    public Callback sampleQueue;
    public boolean discontinuity;
    public boolean seenSync;
    public final ScratchBuffer scratch = new ScratchBuffer();
    public int state;
    public int sampleCount;
    public long bytesRead;
    public TrackOutput trackOutput;
    public StreamSeeker timeline;
    public long lastPosition;
    public ExtractorOutput payloadBuffer = new ExtractorOutput(0);

    public abstract boolean readPayload(BitReader bitReader, long position, ExtractorOutput payload) throws ParserException;
    public abstract long readTimestamp(BitReader bitReader);
    public void setSampleTimeUs(long timeUs) {
        this.sampleTimeUs = timeUs;
    }
    // A full reset also drops the payload buffer and restarts from state 0.
    public void reset(boolean fullReset) {
        if (fullReset) {
            this.payloadBuffer = new ExtractorOutput(0);
            this.bytesRead = 0L;
            this.state = 0;
        } else {
            // A partial reset keeps the payload buffer and bytesRead, and moves to state 1 instead
            // of 0.
            this.state = 1;
        }
        // Both kinds of reset clear the last position to -1 and the sample time to 0.
        this.lastPosition = -1L;
        this.sampleTimeUs = 0L;
    }
}
