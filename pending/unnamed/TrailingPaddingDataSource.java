/*
 * Passes upstream bytes through in blocks of blockSize bytes. After each block it reads one length
 * byte, reads length × 16 padding bytes and strips their trailing zeros. Whatever remains is
 * written as one sample to the sample sink's track output. Only read and the forwarding methods
 * work; open and close throw.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Objects;

public final class TrailingPaddingDataSource implements DataSource {
    public final DataSource upstream;
    public final int blockSize;
    public final SampleSink sampleSink;
    public final byte[] singleByte;
    /**
     * Bytes left in the current block before the next length byte. It starts at blockSize, so the
     * stream begins with data, not a length byte.
     */
    public int remaining;

    /**
     * @param upstream The upstream {@link DataSource}.
     * @param blockSize The block size for trailing padding.
     * @param sampleSink A {@link SampleSink} to write samples to.
     */
    public TrailingPaddingDataSource(
            DataSource upstream, int blockSize, SampleSink sampleSink) {
        // A positive size guarantees each block passes at least one byte before the next length
        // byte.
        Checks.checkArgument(blockSize > 0);
        this.upstream = upstream;
        this.blockSize = blockSize;
        this.sampleSink = sampleSink;
        this.singleByte = new byte[1];
        this.remaining = blockSize;
    }

    @Override
    public long open(DataSpec unused) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(Objects.requireNonNull(transferListener));
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public int read(byte[] target, int offset, int readLength)
            throws ConfigurationException, ParseFailureException, ReadFailureException, WrappedException, SourceException, WrappedErrorException {
        // A block boundary: the length byte and its padding are consumed here before any more data
        // is returned.
        if (remaining == 0) {
            if (upstream.read(singleByte, 0, 1) == -1) {
                return -1;
            }
            // The length byte is scaled by 16: 0x03 gives 48 bytes, 0xFF gives 4080, and 0 gives
            // no padding.
            int paddingLength = (singleByte[0] & 0xFF) << 4;
            if (paddingLength != 0) {
                byte[] paddingBuffer = new byte[paddingLength];
                int paddingOffset = 0;
                int bytesToRead = paddingLength;
                // Upstream may return fewer bytes than asked, so this loops until the whole
                // padding is read. Ending early returns -1.
                while (bytesToRead > 0) {
                    int read = upstream.read(paddingBuffer, paddingOffset, bytesToRead);
                    if (read == -1) {
                        return -1;
                    }
                    paddingOffset += read;
                    bytesToRead -= read;
                }
                // Drop trailing zero bytes.
                while (paddingLength > 0 && paddingBuffer[paddingLength - 1] == 0) {
                    paddingLength--;
                }
                if (paddingLength > 0) {
                    BitReader data = new BitReader(paddingBuffer, paddingLength);
                    // The first sample uses nextSampleTimeUs. Later samples use the later of the
                    // clock time and nextSampleTimeUs, so sample times don't run backwards past
                    // that value.
                    long timeUs = sampleSink.writtenSample ? Math.max(sampleSink.clock.getTimeUs(true), sampleSink.nextSampleTimeUs) : sampleSink.nextSampleTimeUs;
                    int size = data.limit();
                    TrackOutput trackOutput = Objects.requireNonNull(sampleSink.trackOutput);
                    trackOutput.sampleData(size, data);
                    trackOutput.sampleMetadata(
                                    timeUs,
                                    1,
                                    size,
                                    0,
                                    null);
                    sampleSink.writtenSample = true;
                }
            }
            // The block counter is restored even when the length byte was zero.
            remaining = blockSize;
        }
        // Capping the request at remaining keeps a read from crossing a block boundary. For
        // example, remaining 10 and readLength 100 asks upstream for at most 10.
        int bytesRead = upstream.read(target, offset, Math.min(remaining, readLength));
        // End of input leaves the counter unchanged.
        if (bytesRead != -1) {
            remaining -= bytesRead;
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
}
