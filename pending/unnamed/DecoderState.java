/*
 * Plain mutable record with public fields and no methods, so every field keeps its Java default
 * (null, zero or false) until assigned.
 */
package unnamed;

public final class DecoderState
{
    public Format format;
    public int frameCount;
    public long startTimeUs;
    public long endTimeUs;
    public int chunkIndex;
    public SampleEntry[] chunks;
    public DataBuffer inputBuffer;
    public DataBuffer outputBuffer;
    public int width;
    public int height;
    public int flags;
    public long positionUs;
    public long durationUs;
    public boolean endOfStream;
}
