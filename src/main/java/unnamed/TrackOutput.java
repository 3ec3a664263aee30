package unnamed;

/**
 * Where an extractor writes one track's samples: the bytes of a sample, then its time, flags,
 * size and offset (the last sampleData bytes, offset bytes before the end).
 */
public interface TrackOutput {
    void sampleData(int length, BitReader data);

    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);
}
