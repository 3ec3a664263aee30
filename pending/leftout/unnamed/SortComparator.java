/*
 * One Comparator type serves many unrelated orderings: the kind fixed in the constructor picks a
 * branch of compare, and each branch casts both arguments to the element type it expects. A
 * comparator must therefore be used only on elements of that branch's type, or a
 * ClassCastException follows. Kind 5 builds fresh kind-8 and kind-9 comparators to pick each
 * list's best entry, so those branches work together. No field changes after construction, so one
 * instance can be reused.
 */
package unnamed;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.SlidingPercentile;
import androidx.media3.extractor.text.cea.Cea708Decoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
   
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                // Descending by set-bit count: 7, with three bits, sorts before 8, with one bit,
                // and equal counts compare as 0.
                return Integer.bitCount((Integer) o2) - Integer.bitCount((Integer) o1);
            case 1:
                // Descending by bitrate, since the arguments are swapped.
                return Integer.compare(((TrackFormat) o2).bitrate, ((TrackFormat) o1).bitrate);
            case 2:
                // Arguments are swapped here as well, so cue infos sort by b from high to low.
                return Integer.compare(((Cea708Decoder.Cea708CueInfo) o2).b, ((Cea708Decoder.Cea708CueInfo) o1).b);
            case 3:
                // -1 sorts before every other value
                int firstValue = ((Integer) o1).intValue();
                int secondValue = ((Integer) o2).intValue();
                if (firstValue == -1) {
                    return secondValue == -1 ? 0 : -1;
                }
                if (secondValue == -1) {
                    return 1;
                }
                // Other values sort ascending by their difference, so [5, -1, 2] sorts to [-1, 2,
                // 5].
                return firstValue - secondValue;
            case 4:
                List firstGroup = (List) o1;
                List secondGroup = (List) o2;
                // Each group is ranked only by the score of its first element, ascending, and an
                // empty list makes get(0) throw IndexOutOfBoundsException.
                return Integer.compare(((SortedCandidate) firstGroup.get(0)).score, ((SortedCandidate) secondGroup.get(0)).score);
            case 5:
                List firstTracks = (List) o1;
                List secondTracks = (List) o2;
                // Each group's best track is its maximum under kind 8, and Collections.max throws
                // NoSuchElementException for an empty group.
                int bestComparison = DefaultTrackSelector.VideoTrackInfo.c((DefaultTrackSelector.VideoTrackInfo) Collections.max(firstTracks, new SortComparator(8)), (DefaultTrackSelector.VideoTrackInfo) Collections.max(secondTracks, new SortComparator(8)));
                int firstSize = firstTracks.size();
                // The chain takes three keys in turn: the kind-8 result, then group size, then
                // each group's kind-9 maximum compared again with kind 9. sign() turns the chain
                // into the returned int.
                return DefaultComparison.classify(bestComparison).compareInts(firstSize, secondTracks.size()).compareWith((DefaultTrackSelector.VideoTrackInfo) Collections.max(firstTracks, new SortComparator(9)), (DefaultTrackSelector.VideoTrackInfo) Collections.max(secondTracks, new SortComparator(9)), new SortComparator(9)).sign();
            case 6:
                // Each group is represented by its maximum under the entries' natural order, and
                // those two entries are compared through c.
                return ((DefaultTrackSelector.AudioTrackInfo) Collections.max((List) o1)).c((DefaultTrackSelector.AudioTrackInfo) Collections.max((List) o2));
            case 7:
                // Only the first entry of each list decides the order.
                return ((DefaultTrackSelector.TextTrackInfo) ((List) o1).get(0)).c((DefaultTrackSelector.TextTrackInfo) ((List) o2).get(0));
            case 8:
                return DefaultTrackSelector.VideoTrackInfo.c((DefaultTrackSelector.VideoTrackInfo) o1, (DefaultTrackSelector.VideoTrackInfo) o2);
            case 9:
                DefaultTrackSelector.VideoTrackInfo firstInfo = (DefaultTrackSelector.VideoTrackInfo) o1;
                DefaultTrackSelector.VideoTrackInfo secondInfo = (DefaultTrackSelector.VideoTrackInfo) o2;
                // The ordering is reversed unless both Y and b0 are set on the first entry
                SortOrdering ordering = firstInfo.Y && firstInfo.b0 ? TrackSelector.DEFAULT_FACTORY : TrackSelector.DEFAULT_FACTORY.reverse2();
                // Dereferencing Z makes a null Z throw NullPointerException before any key is
                // compared.
                firstInfo.Z.getClass();
                Comparison chain = Comparison.DEFAULT.compareBooleans(firstInfo.s0, secondInfo.s0).compareWith(firstInfo.e0, secondInfo.e0, ordering);
                if (firstInfo.o0 && firstInfo.q0) {
                    chain = chain.compareInts(firstInfo.r0, secondInfo.r0);
                }
                // Keys are chained in this order: s0, e0, r0 only when o0 and q0 hold on the first
                // entry, p0, then d0. e0 and d0 go through ordering.
                return chain.compareBooleans(firstInfo.p0, secondInfo.p0).compareWith(firstInfo.d0, secondInfo.d0, ordering).sign();
            case 10:
                byte[] firstBytes = (byte[]) o1;
                byte[] secondBytes = (byte[]) o2;
                // Shorter arrays sort first whatever their content, so {1} comes before {0, 0}.
                if (firstBytes.length != secondBytes.length) {
                    return firstBytes.length - secondBytes.length;
                }
                int index = 0;
                while (index < firstBytes.length) {
                    byte left = firstBytes[index];
                    byte right = secondBytes[index];
                    if (left == right) {
                        index++;
                    } else {
                        // Arrays of equal length compare byte by byte as signed values, so {1, 2}
                        // against {1, 5} gives -3, and a byte of -128 sorts below 0.
                        return left - right;
                    }
                }
                return 0;
            case 11:
                TrackState firstState = (TrackState) o1;
                TrackState secondState = (TrackState) o2;
                firstState.getClass();
                secondState.getClass();
                // The getClass calls reject a null argument with NullPointerException, and any two
                // non-null states then compare as equal.
                return Integer.compare(1, 1);
            case 12:
                return ((KeyedEntry) o1).a.compareTo(((KeyedEntry) o2).a);
            case 13:
                return ((SlidingPercentile.Sample) o1).a - ((SlidingPercentile.Sample) o2).a;
            case 14:
                // Float.compare places -0.0 before 0.0 and NaN after every other value.
                return Float.compare(((SlidingPercentile.Sample) o1).c, ((SlidingPercentile.Sample) o2).c);
            case 15:
                ScoredEntry firstEntry = (ScoredEntry) o1;
                ScoredEntry secondEntry = (ScoredEntry) o2;
                // Descending by b, with ties broken by c ascending and then by d ascending.
                int result = Integer.compare(secondEntry.b, firstEntry.b);
                if (result == 0) {
                    result = firstEntry.c.compareTo(secondEntry.c);
                    if (result == 0) {
                        return firstEntry.d.compareTo(secondEntry.d);
                    }
                }
                return result;
            case 16:
                ScoredEntry firstItem = (ScoredEntry) o1;
                ScoredEntry secondItem = (ScoredEntry) o2;
                // Every key runs descending here, a then c then d, because each comparison swaps
                // its arguments.
                int order = Integer.compare(secondItem.a, firstItem.a);
                if (order == 0) {
                    order = secondItem.c.compareTo(firstItem.c);
                    if (order == 0) {
                        return secondItem.d.compareTo(firstItem.d);
                    }
                }
                return order;
            case 17:
                // Ascending by the b field of each entry's a.
                return Integer.compare(((WrappedRankEntry) o1).a.b, ((WrappedRankEntry) o2).a.b);
            // Any kind other than 0 to 17 compares TimestampedEntry entries ascending by b.
            default:
                return Long.compare(((TimestampedEntry) o1).b, ((TimestampedEntry) o2).b);
        }
    }
}
