/*
 * Clock that passes the position to SeekMapImpl but reports position -1, seek position 0 for every
 * time and a fixed play state of -2147483647.
 */
package unnamed;

/**
 * Clock that always reports fixed placeholder values.
 */
public final class NullPlaybackClock extends SeekMapImpl implements PlaybackClock {
    public NullPlaybackClock(long position) {
        super(position);
    }

    @Override
    public final long getPositionUs() { return -1L; }

    @Override
    public final long getPositionForTime(long j) {
        return 0L;
    }

    @Override
    public final int getPlayState() { return -2147483647; }
}
