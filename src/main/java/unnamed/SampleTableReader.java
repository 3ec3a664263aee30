/*
 * Steps through samples one at a time, reading each sample's timestamp from one table and
 * following a chunk table that marks where each run of samples begins. Call advance before reading
 * the fields; once it returns false, no samples remain.
 */
package unnamed;

public final class SampleTableReader {
    public final BitReader chunkTable;
    public int currentChunkSize;
    public final boolean isVariableSize;
    public int nextChunkIndex;
    public final int sampleCount;
    public int sampleIndex;
    public final BitReader sampleSizeReader;
    public long timestamp;
    public int remainingChunks;

    public SampleTableReader(BitReader bitReader, BitReader bitReader2, boolean z) throws ParserException {
        this.chunkTable = bitReader;
        this.sampleSizeReader = bitReader2;
        this.isVariableSize = z;
        // Both tables hold their entry count at byte 12, and the chunk table's first entry must
        // start at 1.
        bitReader2.setPosition(12);
        this.sampleCount = bitReader2.readUnsignedIntToInt();
        bitReader.setPosition(12);
        this.remainingChunks = bitReader.readUnsignedIntToInt();
        AppGlobals.require("first_chunk must be 1", bitReader.readInt() == 1);
        this.sampleIndex = -1;
    }

    public final boolean advance() {
        int i = this.sampleIndex + 1;
        this.sampleIndex = i;
        if (i == this.sampleCount) {
            return false;
        }
        this.timestamp = this.isVariableSize ? this.sampleSizeReader.readUnsignedLongToLong() : this.sampleSizeReader.readUnsignedInt();
        if (this.sampleIndex == this.nextChunkIndex) {
            BitReader bitReader = this.chunkTable;
            this.currentChunkSize = bitReader.readUnsignedIntToInt();
            bitReader.skipBytes(4);
            int i2 = this.remainingChunks - 1;
            this.remainingChunks = i2;
            // Entry starts are 1-based, so a stored 5 becomes sample index 4; -1 after the last
            // entry means no later sample index matches.
            this.nextChunkIndex = i2 > 0 ? bitReader.readUnsignedIntToInt() - 1 : -1;
        }
        return true;
    }
}
