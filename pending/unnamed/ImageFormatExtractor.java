/*
 * Image extractor for two still-image containers. The type fixed at construction (1 for WebP, 0
 * for AVIF) picks which signature sniff checks and which MIME type the wrapped
 * SingleImageExtractor is built with. Sniffing uses only peek calls through one shared four-byte
 * scratch reader. Output setup, seeking and reading all pass straight to the delegate, and both
 * branches of each switch do the same thing.
 */
package unnamed;

public final class ImageFormatExtractor implements MediaExtractor {
    public final SingleImageExtractor delegate;
    public final int type;
    /**
     * Reused by every check in sniff, so each comparison first resets it to four bytes before
     * peeking into its data array.
     */
    public final BitReader scratch = new BitReader(4);

    public ImageFormatExtractor(int i) {
        this.type = i;
        if (i == 1) {
            this.delegate = new SingleImageExtractor(-1, -1, "image/webp");
        } else {
            this.delegate = new SingleImageExtractor(-1, -1, "image/avif");
        }
    }

    private final void clearBuffers() {
    }

    private final void clearState() {
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) {
        boolean z;
        switch (this.type) {
            case 0:
                // 'ftyp' box followed by the 'avif' brand
                StreamExtractorInput streamInput = (StreamExtractorInput) extractorInput;
                // Skips the box's leading four-byte size field, so the first compare reads bytes
                // 4–7 and the second, continuing from where that peek ended, reads bytes 8–11.
                streamInput.advancePeekPosition(4, false);
                BitReader bitReader = this.scratch;
                bitReader.reset(4);
                streamInput.peekFully(bitReader.data, 0, 4, false);
                // Both words must match in order; a mismatch on the first returns false without
                // peeking the second.
                if (bitReader.readUnsignedInt() == 1718909296) {
                    bitReader.reset(4);
                    streamInput.peekFully(bitReader.data, 0, 4, false);
                    if (bitReader.readUnsignedInt() == 1635150182) {
                        z = true;
                        return z;
                    }
                }
                z = false;
                return z;
            default:
                // 'RIFF' header with the 'WEBP' form type
                BitReader bitReader2 = this.scratch;
                bitReader2.reset(4);
                StreamExtractorInput streamInput2 = (StreamExtractorInput) extractorInput;
                streamInput2.peekFully(bitReader2.data, 0, 4, false);
                if (bitReader2.readUnsignedInt() == 1380533830) {
                    // Skips the four bytes between the RIFF tag and the form type, so the second
                    // compare checks bytes 8–11 of the stream.
                    streamInput2.advancePeekPosition(4, false);
                    bitReader2.reset(4);
                    streamInput2.peekFully(bitReader2.data, 0, 4, false);
                    if (bitReader2.readUnsignedInt() == 1464156752) {
                        z = true;
                        return z;
                    }
                }
                z = false;
                return z;
        }
    }

    @Override
    public final void init() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.type) {
            case 0:
                this.delegate.seek(position, timeUs);
                return;
            default:
                this.delegate.seek(position, timeUs);
                return;
        }
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) {
        switch (this.type) {
            case 0:
                return this.delegate.read(extractorInput, positionHolder);
            default:
                return this.delegate.read(extractorInput, positionHolder);
        }
    }

    @Override
    public final void setOutput(Callback callback) {
        int i = this.type;
        SingleImageExtractor singleImageExtractor = this.delegate;
        switch (i) {
            case 0:
                singleImageExtractor.setOutput(callback);
                return;
            default:
                singleImageExtractor.setOutput(callback);
                return;
        }
    }
}
