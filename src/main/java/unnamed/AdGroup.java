package unnamed;

import java.util.Arrays;

/**
 * One group of ads in a period: where it plays, how many ads it has (-1 when not known yet), and
 * per ad its state, item, duration, id and details.
 */
public final class AdGroup {
    public final long timeUs;
    public final int count;
    public final int[] states;
    public final MediaItem[] mediaItems;
    public final long[] durationsUs;
    public final String[] adIds;
    public final AdItem[] ads;

    public AdGroup(long timeUs, int count, int[] states, MediaItem[] mediaItems, long[] durationsUs, String[] adIds, AdItem[] ads) {
        this.timeUs = timeUs;
        this.count = count;
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.adIds = adIds;
        this.ads = ads;
    }

    /**
     * The index of the first ad after lastPlayedAdIndex that is still to play (state 0, not yet
     * available, or 1, available), or the number of states when there is none.
     */
    public final int nextAdIndex(int lastPlayedAdIndex) {
        int next = lastPlayedAdIndex + 1;
        while (next < this.states.length) {
            if (this.states[next] == 0 || this.states[next] == 1) {
                break;
            }
            next++;
        }
        return next;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AdGroup.class != o.getClass()) {
            return false;
        }
        AdGroup other = (AdGroup) o;
        return this.timeUs == other.timeUs && this.count == other.count && Arrays.equals(this.states, other.states)
                && Arrays.equals(this.mediaItems, other.mediaItems) && Arrays.equals(this.durationsUs, other.durationsUs)
                && Arrays.equals(this.adIds, other.adIds) && Arrays.equals(this.ads, other.ads);
    }

    @Override
    public final int hashCode() {
        int result = this.count * 31 + (int) (this.timeUs ^ (this.timeUs >>> 32));
        result = result * 31 + Arrays.hashCode(this.states);
        result = result * 31 + Arrays.hashCode(this.mediaItems);
        result = result * 31 + Arrays.hashCode(this.durationsUs);
        result = result * 31 + Arrays.hashCode(this.adIds);
        return result * 31 + Arrays.hashCode(this.ads);
    }
}
