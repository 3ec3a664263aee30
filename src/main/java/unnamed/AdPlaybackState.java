/*
 * Holds an array of ad groups and its length, and compares and hashes instances by that count and
 * the groups' contents. NONE holds no groups. A shared EMPTY group, built once in the static block
 * from zero-length arrays, stands in for negative group indexes. toString prints each ad's state
 * as one character next to its duration.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {
    public final int adGroupCount;
    public final AdGroup[] adGroups;

    public static final AdPlaybackState NONE = new AdPlaybackState(new AdGroup[0]);
    public static final AdGroup EMPTY;

    static {
        // Base group whose arrays are all empty. Its arrays are copied below at max(0, length),
        // which is 0 here, so both fill calls cover the empty range [0, 0) and change nothing.
        final AdGroup baseGroup = new AdGroup(
                -1,
                -1,
                new int[0],
                new MediaItem[0],
                new long[0],
                new String[0],
                new AdItem[0]);

        int[] states = baseGroup.states;
        int stateCount = states.length;
        int newStateCount = Math.max(0, stateCount);
        int[] copiedStates = Arrays.copyOf(states, newStateCount);
        Arrays.fill(copiedStates, stateCount, newStateCount, 0);

        long[] durations = baseGroup.durationsUs;
        int durationCount = durations.length;
        int newDurationCount = Math.max(0, durationCount);
        long[] copiedDurations = Arrays.copyOf(durations, newDurationCount);
        // Added durations start out unset
        Arrays.fill(copiedDurations, durationCount, newDurationCount, -9223372036854775807L);

        // EMPTY takes 0 as its first argument in place of the base group's -1, keeps the base
        // count, and gets copies of the base arrays.
        EMPTY = new AdGroup(
                0,
                baseGroup.count,
                copiedStates,
                Arrays.copyOf(baseGroup.mediaItems, 0),
                copiedDurations,
                Arrays.copyOf(baseGroup.adIds, 0),
                Arrays.copyOf(baseGroup.ads, Math.max(0, baseGroup.ads.length))
                );

        MathUtils.toFieldName(1);
        MathUtils.toFieldName(2);
        MathUtils.toFieldName(3);
        MathUtils.toFieldName(4);
    }

    public AdPlaybackState(AdGroup[] adGroups) {
        // The array is stored as given, not copied, so later writes to it show through this object
        // while adGroupCount stays fixed.
        this.adGroupCount = adGroups.length;
        this.adGroups = adGroups;
    }

    public final AdGroup getAdGroup(int adGroupIndex) {
        // Negative indexes yield EMPTY, and an index at or above adGroupCount throws
        // ArrayIndexOutOfBoundsException.
        return adGroupIndex < 0 ? EMPTY : this.adGroups[adGroupIndex];
    }

    @Override
    public final boolean equals(Object o) {
        AdPlaybackState adPlaybackState;
        if (this != o) {
            // Exact class match is required, after which Arrays.equals compares groups element by
            // element through AdGroup.equals.
            if (o == null || AdPlaybackState.class != o.getClass()) {
                return false;
            }
            adPlaybackState = (AdPlaybackState) o;
            if (this.adGroupCount != adPlaybackState.adGroupCount) {
                return false;
            }
            if (!Arrays.equals(this.adGroups, adPlaybackState.adGroups)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int n = this.adGroupCount;
        // Worked example: with 2 groups, (2 * 29791 + 1) * 961 = 57259263, and the array's content
        // hash is added to that; int overflow wraps.
        int hash = (n * 29791 + 1) * 961;
        return Arrays.hashCode(this.adGroups) + hash;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AdPlaybackState(adsId=");
        sb.append("null");
        sb.append(", adResumePositionUs=");
        sb.append(0);
        sb.append(", adGroups=[");
        // adsId, resume position, timeUs and content resume offset are printed as fixed text and
        // zeros rather than read from the groups.
        for (int i = 0; i < this.adGroups.length; ++i) {
            sb.append("adGroup(timeUs=");
            sb.append(0);
            sb.append(", contentResumeOffsetUs=");
            sb.append(0);
            sb.append(", ads=[");
            for (int j = 0; j < this.adGroups[i].states.length; ++j) {
                sb.append("ad(state=");
                char stateChar;
                // State codes 0 to 4 print as '_', 'R', 'S', 'P' and '!', and any other code
                // prints '?'.
                switch (this.adGroups[i].states[j]) {
                    case 0: {
                        stateChar = '_';
                        break;
                    }
                    case 1: {
                        stateChar = 'R';
                        break;
                    }
                    case 2: {
                        stateChar = 'S';
                        break;
                    }
                    case 3: {
                        stateChar = 'P';
                        break;
                    }
                    case 4: {
                        stateChar = '!';
                        break;
                    }
                    default: {
                        stateChar = '?';
                        break;
                    }
                }
                sb.append(stateChar);
                sb.append(", durationUs=");
                // Durations are indexed by the positions of the states array, so each group needs
                // at least as many durations as states or this throws.
                sb.append(this.adGroups[i].durationsUs[j]);
                sb.append(')');
                // Separators go only between entries, so a group with a single ad prints no
                // trailing comma.
                if (j < this.adGroups[i].states.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("])");
            if (i < this.adGroups.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("])");
        return sb.toString();
    }
}
