package unnamed;

import java.util.Comparator;

/**
 * Orders buffered encoder samples (PendingWrite) by presentation time, so the muxer receives
 * each track's samples in time order.
 */
public final class SwitchingComparator implements Comparator<PendingWrite> {
    public final int kind;

    public SwitchingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PendingWrite a, PendingWrite b) {
        return Long.compare(a.bufferInfo.presentationTimeUs, b.bufferInfo.presentationTimeUs);
    }
}
