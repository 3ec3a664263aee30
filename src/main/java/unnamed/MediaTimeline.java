package unnamed;

/** The periods of a media source's timeline, found by their uid; EMPTY has none. */
public class MediaTimeline {
    public static final MediaTimeline EMPTY = new MediaTimeline();

    public boolean isEmpty() {
        return true;
    }

    /** The index of the period with this uid, or -1. */
    public int getIndexOfPeriod(Object uid) {
        return -1;
    }
}
