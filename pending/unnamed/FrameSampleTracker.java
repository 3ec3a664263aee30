/*
 * Collects per-sample metadata from a byte stream that arrives in chunks. scanSliceHeader finds
 * one header byte, which may fall in a later chunk, and sets syncFrame from it. onSample then
 * hands that flag and the distance since the previous position to the sink.
 */
package unnamed;

public final class FrameSampleTracker {
    public final SampleSink sink;
    public boolean awaitingStart;
    public long lastTimestamp;
    public int frameType;
    public long pendingSampleTime;
    public int scanPosition;
    public boolean scanning;
    public boolean syncFrame;

    public FrameSampleTracker(SampleSink sampleSink) {
        this.sink = sampleSink;
    }

    public final void scanSliceHeader(int i, int i2, byte[] bArr) {
        if (this.scanning) {
            // scanPosition counts the bytes already passed while scanning. For example, i=10 and
            // i2=11 only add 1, so a next chunk starting at i=0 reads bArr[0].
            int headerOffset = (i + 1) - this.scanPosition;
            if (headerOffset < i2) {
                // a sync frame has the top two bits of its header byte cleared
                this.syncFrame = ((bArr[headerOffset] & 192) >> 6) == 0;
                this.scanning = false;
                return;
            }
            this.scanPosition += i2 - i;
        }
    }

    public final void onSample(int i, long j, boolean z) {
        // pendingSampleTime must already hold a real value, not the Long.MIN_VALUE + 1 sentinel.
        AppUtils.checkStateSimple(this.pendingSampleTime != -9223372036854775807L);
        if (this.frameType == 182 && z && this.awaitingStart) {
            this.sink.writeSampleMetadata(this.pendingSampleTime, this.syncFrame ? 1 : 0, (int) (j - this.lastTimestamp), i, null);
        }
        if (this.frameType != 179) {
            this.lastTimestamp = j;
        }
    }
}
