package unnamed;

/**
 * A stream of media samples that a renderer reads one buffer at a time. getBufferedCount is the
 * number of samples ready to read; a stream that holds none keeps the default.
 */
public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    int readData(CombineFlowBuilder formatHolder, BufferFlags buffer, int readFlags);

    int skipData(long positionUs);

    default int getBufferedCount() {
        return 0;
    }
}
