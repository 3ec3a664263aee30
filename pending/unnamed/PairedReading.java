/*
 * Immutable holder that pairs a reading key with its decoded codec result and an index.
 */
package unnamed;

public final class PairedReading {
    public final ReadingKey key;
    public final CodecResult result;
    public final int index;
    public PairedReading(ReadingKey readingKey, CodecResult codecResult, int index, long timestamp) {
        this.key = readingKey;
        this.result = codecResult;
        this.index = index;
    }
}
