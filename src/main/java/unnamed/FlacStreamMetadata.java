package unnamed;

/**
 * The stream information of a FLAC stream (its STREAMINFO block), with its seek table and
 * metadata once they are read.
 */
public final class FlacStreamMetadata {
    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;
    public final FlacSeekTable seekTable;
    public final Object metadata;

    /** Reads the STREAMINFO fields from data, starting at offset. */
    public FlacStreamMetadata(byte[] data, int offset) {
        long bitPosition = offset * 8L;
        this.minBlockSize = (int) readBits(data, bitPosition, 16);
        this.maxBlockSize = (int) readBits(data, bitPosition + 16, 16);
        this.minFrameSize = (int) readBits(data, bitPosition + 32, 24);
        this.maxFrameSize = (int) readBits(data, bitPosition + 56, 24);
        this.sampleRate = (int) readBits(data, bitPosition + 80, 20);
        this.channels = (int) readBits(data, bitPosition + 100, 3) + 1;
        this.bitsPerSample = (int) readBits(data, bitPosition + 103, 5) + 1;
        this.totalSamples = readBits(data, bitPosition + 108, 36);
        this.seekTable = null;
        this.metadata = null;
    }

    public FlacStreamMetadata(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize, int sampleRate, int channels, int bitsPerSample, long totalSamples, FlacSeekTable seekTable, Object metadata) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = metadata;
    }

    /** The duration in microseconds, or Long.MIN_VALUE + 1 (unset) when the sample count is unknown. */
    public final long getDurationUs() {
        return this.totalSamples == 0L ? -9223372036854775807L : this.totalSamples * 1000000L / this.sampleRate;
    }

    /** count bits (at most 64) read big-endian from bitPosition. */
    private static long readBits(byte[] data, long bitPosition, int count) {
        long value = 0L;
        for (int i = 0; i < count; i++) {
            long bit = bitPosition + i;
            value = (value << 1) | ((data[(int) (bit >>> 3)] >> (7 - (int) (bit & 7))) & 1);
        }
        return value;
    }
}
