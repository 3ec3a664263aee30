package unnamed;

/**
 * Size, flags and presentation time of one sample written to a muxer.
 */
public final class SampleBufferInfo {
    public final int size;
    public final int flags;
    public final long presentationTimeUs;

    public SampleBufferInfo(int size, int flags, long presentationTimeUs) {
        this.size = size;
        this.flags = flags;
        this.presentationTimeUs = presentationTimeUs;
    }
}
