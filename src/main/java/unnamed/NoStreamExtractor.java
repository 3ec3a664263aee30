package unnamed;

/**
 * Stand-in for the playback engine's stream extractors (the engine is left out of the build,
 * README): it recognizes no stream, so a player that tries it moves on to the next one.
 */
public abstract class NoStreamExtractor implements MediaExtractor {
    @Override
    public boolean sniff(ExtractorInput input) {
        return false;
    }

    @Override
    public void setOutput(Callback extractorOutput) {
    }

    /** Reports the end of input (-1): this extractor reads nothing. */
    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) {
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
