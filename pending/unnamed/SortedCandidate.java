/*
 * Candidate that records whether RendererSupport reports its track type as supported now (flag 1
 * or 0, exposed as priority) and the inherited slot's pixel area as score, which compareTo orders
 * by in ascending order.
 */
package unnamed;

public final class SortedCandidate extends Candidate implements Comparable {

    public final int flag;
    public final int score;

    public SortedCandidate(int index, TrackGroup trackGroup, int trackIndex, TrackPreferences preferences, int trackType) {
        super(index, trackGroup, trackIndex);
        boolean allowed = RendererSupport.isFormatSupportedNow(trackType, preferences.allowSubtitleFallback);
        this.flag = allowed ? 1 : 0;
        int pixelCount;
        // A width or height of -1 means unknown, so score becomes -1 and sorts below any known
        // area; for example, a 1920 by 1080 slot scores 2073600.
        if (slot.width != -1 && slot.height != -1) {
            pixelCount = slot.width * slot.height;
        } else {
            pixelCount = -1;
        }
        this.score = pixelCount;
    }

    @Override
    public final boolean isSameGroup(Candidate otherCandidate) {
        SortedCandidate other = (SortedCandidate) otherCandidate;
        return false;
    }

    @Override
    public final int priority() {
        return this.flag;
    }

    @Override
    public final int compareTo(Object o) {
        SortedCandidate other = (SortedCandidate) o;
        // Integer.compare avoids the overflow a subtraction could hit, and equal areas compare as
        // 0.
        return Integer.compare(this.score, other.score);
    }
}
