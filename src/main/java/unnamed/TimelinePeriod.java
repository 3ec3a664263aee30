/*
 * Mutable record of one period in a media timeline: its uid, identifier, window index, duration,
 * offset in the window, ad playback state and placeholder flag. setContent fills every field at
 * once, and equals and hashCode use all of them. The ad lookup methods walk the groups of
 * adPlaybackState and compare the position against the constant 0, so their result depends on the
 * position's sign and on each group's ad count and states.
 */
package unnamed;

import java.util.Objects;

public final class TimelinePeriod {
    public Object uid;
    public Object periodId;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public AdPlaybackState adPlaybackState;
    public boolean placeholder;

    static {
        PaintFactory.fromInts(0, 1, 2, 3, 4);
        MathUtils.encodeInt(5);
        MathUtils.encodeInt(6);
    }

    public TimelinePeriod() {
        super();
        this.uid = null;
        this.periodId = null;
        // The empty ad state is the default, so the ad lookups have groups to read even before
        // setContent is called.
        this.adPlaybackState = AdPlaybackState.NONE;
    }

    /**
     * Returns the first group that applies at a negative position and still has an ad to play; any
     * position that is not negative yields -1.
     */
    public final int getAdGroupIndexForPositionUs(long positionUs) {
        AdPlaybackState state = this.adPlaybackState;
        long periodDurationUs = this.durationUs;
        int nextIndex = state.adGroupCount;
        // Returns -1 for Long.MIN_VALUE, or for a position at or after the duration when the
        // duration is not the -9223372036854775807 sentinel.
        if(positionUs == Long.MIN_VALUE || periodDurationUs != -9223372036854775807L && positionUs >= periodDurationUs) {
            return -1;
        }

        int index;
        for(index = 0; index < nextIndex; ++index) {
            state.getAdGroup(index).getClass();
            state.getAdGroup(index).getClass();
            if(0L > positionUs) {
                AdGroup info = state.getAdGroup(index);
                int adCount = info.count;
                // A count of -1 or a next ad index below the count stops the scan: for position -5
                // and group 0 with count 2 and next index 0, index 0 is chosen.
                if(adCount == -1 || info.nextAdIndex(-1) < adCount) {
                    break;
                }
            }
        }

        if(index < nextIndex) {
            if(periodDurationUs != -9223372036854775807L) {
                state.getAdGroup(index).getClass();
                // A negative duration other than the sentinel makes the chosen group invalid.
                if(0L > periodDurationUs) {
                    return -1;
                }
            }

            return index;
        }

        return -1;
    }

    /**
     * Scans groups from the last one downward and stops at the first when the position is at least
     * 0, so Long.MIN_VALUE or a negative position always yields -1.
     */
    public final int getAdGroupIndexAfterPositionUs(long positionUs) {
        AdPlaybackState state = this.adPlaybackState;
        int nextIndex = state.adGroupCount;
        int index = nextIndex - 1;
        if(index == nextIndex - 1) {
            state.getAdGroup(index).getClass();
        }

        for(; index >= 0 && positionUs != Long.MIN_VALUE; --index) {
            state.getAdGroup(index).getClass();
            if(positionUs >= 0L) {
                break;
            }
        }

        if(index >= 0) {
            AdGroup info = state.getAdGroup(index);
            int adCount = info.count;
            // With a known count, the group is returned only if one of its ad states is 0 or 1:
            // states {2, 1} return the index, while {2, 3} return -1.
            if(adCount != -1) {
                for(int adIndex = 0; adIndex < adCount; ++adIndex) {
                    int adState = info.states[adIndex];
                    if(adState == 0 || adState == 1) {
                        return index;
                    }
                }

                return -1;
            }

            // A group with count -1 is returned without checking its states.
            return index;
        }

        return -1;
    }

    public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
        AdGroup adGroup = this.adPlaybackState.getAdGroup(adGroupIndex);
        // Count -1 gives the sentinel; otherwise adIndexInAdGroup must lie within durationsUs.
        return adGroup.count == -1 ? -9223372036854775807L : adGroup.durationsUs[adIndexInAdGroup];
    }

    public final int getFirstAdIndexToPlay(int adGroupIndex) {
        return this.adPlaybackState.getAdGroup(adGroupIndex).nextAdIndex(-1);
    }

    public final long getAdGroupTimeUs(int adGroupIndex) {
        this.adPlaybackState.getAdGroup(adGroupIndex).getClass();
        return 0L;
    }

    public final boolean isAdGroupPlayed(int adGroupIndex) {
        this.adPlaybackState.getAdGroup(adGroupIndex).getClass();
        return false;
    }

    public final boolean removeAdGroup(int adGroupIndex) {
        AdPlaybackState state = this.adPlaybackState;
        int groupCount = state.adGroupCount;
        if(adGroupIndex == groupCount - 1 && adGroupIndex == groupCount - 1) {
            state.getAdGroup(adGroupIndex).getClass();
        }

        return false;
    }

    /**
     * Overwrites every field in one step without validating any of them.
     */
    public final void setContent(Object periodUid, Object windowIdentifier, int windowIndex, long periodDurationUs, long positionInWindowUs, AdPlaybackState adState, boolean isPlaceholderPeriod) {
        this.uid = periodUid;
        this.periodId = windowIdentifier;
        this.windowIndex = windowIndex;
        this.durationUs = periodDurationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.adPlaybackState = adState;
        this.placeholder = isPlaceholderPeriod;
    }

    @Override
    public final int hashCode() {
        Object uid = this.uid;
        // Standard 31-multiplier hash seeded with 7, where 7 * 31 = 217; null references add 0.
        int uidHash = (217 + (uid == null ? 0 : uid.hashCode())) * 31;
        Object periodId = this.periodId;
        int idHash = ((uidHash + (periodId != null ? periodId.hashCode() : 0)) * 31 + this.windowIndex) * 31;
        long durationUs = this.durationUs;
        long positionInWindowUs = this.positionInWindowUs;
        // Each long is folded by XORing its two halves: durationUs 0x100000002 contributes 1 ^ 2 =
        // 3.
        int fullHash = (((idHash + (int)(durationUs ^ durationUs >>> 32)) * 31 + (int)(positionInWindowUs ^ positionInWindowUs >>> 32)) * 31 + (this.placeholder ? 1 : 0)) * 31;
        return this.adPlaybackState.hashCode() + fullHash;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        else if(other != null) {
            // Exact class comparison, so only another TimelinePeriod can be equal.
            if(!TimelinePeriod.class.equals(other.getClass())) {
                return false;
            }
            else {
                TimelinePeriod period = (TimelinePeriod)other;
                // Compares the same fields that hashCode mixes, so equal periods always have equal
                // hashes; the ad states are compared with their own equals.
                return Objects.equals(this.uid, period.uid) && Objects.equals(this.periodId, period.periodId) && this.windowIndex == period.windowIndex && this.durationUs == period.durationUs && this.positionInWindowUs == period.positionInWindowUs && this.placeholder == period.placeholder && Objects.equals(this.adPlaybackState, period.adPlaybackState);
            }
        }
        else {
            return false;
        }
    }
}
