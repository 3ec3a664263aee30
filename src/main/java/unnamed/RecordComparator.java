/*
 * Bundles many unrelated orderings in one Comparator, with kind, fixed at construction, choosing
 * the record type the arguments are cast to and the key compared. Most cases hand the two keys to
 * EcuPulseUtils.compareNullable. Some cases swap the arguments to reverse the order, and a few
 * compute the key first: an area, a lowercased name, or the highest rank in a list. Objects of a
 * type other than the one the kind expects fail with a ClassCastException.
 */
package unnamed;

import kotlin.Pair;
import android.util.Size;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RecordComparator implements Comparator {
    /**
     * Any value not matched by a case falls through to the TracePoint ordering.
     */
    public final int kind;

    public RecordComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Alarms are ordered by the ordinal of their rule's severity, which is the
                // declaration order of the severity enum.
                return EcuPulseUtils.compareNullable(((ActiveAlarm) obj).rule.severity.ordinal(), ((ActiveAlarm) obj2).rule.severity.ordinal());
            case 1:
                int[] iArr = (int[]) obj;
                int[] iArr2 = (int[]) obj2;
                // Int arrays are ordered by their first element only, so arrays that tie there
                // compare equal.
                return iArr[0] - iArr2[0];
            case 2:
                return EcuPulseUtils.compareNullable((String) ((Pair) obj).getFirst(), (String) ((Pair) obj2).getFirst());
            case 3:
                IntPairLeft intPairLeft = (IntPairLeft) obj;
                IntPairLeft intPairLeft2 = (IntPairLeft) obj2;
                return intPairLeft.order - intPairLeft2.order;
            case 4:
                // obj2's key is passed first here, which reverses the order used by cases such as
                // 3 and 8.
                return EcuPulseUtils.compareNullable(((IntPair) obj2).value, ((IntPair) obj).value);
            case 5:
                // The swapped arguments put files in reverse modification-time order. Cases 24 and
                // 26 do the same.
                return EcuPulseUtils.compareNullable(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 6:
                return EcuPulseUtils.compareNullable(((TableEntry) obj).address, ((TableEntry) obj2).address);
            case 7:
                RecyclerScrollState recyclerScrollState = (RecyclerScrollState) obj;
                RecyclerScrollState recyclerScrollState2 = (RecyclerScrollState) obj2;
                // An entry without a RecyclerView sorts after one that has one.
                if ((recyclerScrollState.recyclerView == null) != (recyclerScrollState2.recyclerView == null)) {
                    return recyclerScrollState.recyclerView == null ? 1 : -1;
                }
                // Among the rest, needsLayout true comes first, then the larger anchorOffset, then
                // the smaller anchorPosition. For example, offsets 10 and 30 put 30 first, and
                // equal offsets with positions 2 and 5 put 2 first.
                if (recyclerScrollState.needsLayout == recyclerScrollState2.needsLayout) {
                    int i = recyclerScrollState2.anchorOffset - recyclerScrollState.anchorOffset;
                    return i == 0 ? recyclerScrollState.anchorPosition - recyclerScrollState2.anchorPosition : i;
                }
                return !recyclerScrollState.needsLayout ? 1 : -1;
            case 8:
                // GpsSamples are ordered by tMs, and case 9 is the same ordering.
                return EcuPulseUtils.compareNullable(((GpsSample) obj).tMs, ((GpsSample) obj2).tMs);
            case 9:
                return EcuPulseUtils.compareNullable(((GpsSample) obj).tMs, ((GpsSample) obj2).tMs);
            case 10:
                return EcuPulseUtils.compareNullable((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 11:
                // Cases 11 to 13 all order ChannelDescriptors by name length.
                return EcuPulseUtils.compareNullable(((ChannelDescriptor) obj).name.length(), ((ChannelDescriptor) obj2).name.length());
            case 12:
                return EcuPulseUtils.compareNullable(((ChannelDescriptor) obj).name.length(), ((ChannelDescriptor) obj2).name.length());
            case 13:
                return EcuPulseUtils.compareNullable(((ChannelDescriptor) obj).name.length(), ((ChannelDescriptor) obj2).name.length());
            case 14:
                // Pairs are ordered by the length of their first String.
                return EcuPulseUtils.compareNullable(((String) ((Pair) obj).getFirst()).length(), ((String) ((Pair) obj2).getFirst()).length());
            case 15:
                Size size = (Size) obj;
                // The area is multiplied as a long so that large sizes cannot overflow an int,
                // e.g. 50000 x 50000 = 2500000000.
                Long valueOf = Long.valueOf((long) size.getWidth() * size.getHeight());
                Size size2 = (Size) obj2;
                return EcuPulseUtils.compareNullable(valueOf, Long.valueOf((long) size2.getWidth() * size2.getHeight()));
            case 16:
                // Both names are lowercased under Locale.ROOT, so the case-insensitive result does
                // not depend on the device locale.
                Locale locale = Locale.ROOT;
                locale.getClass();
                String str = ((ChannelRow) obj).displayName;
                String lowerCase = str.toLowerCase(locale);
                lowerCase.getClass();
                String lowerCase2 = ((ChannelRow) obj2).displayName.toLowerCase(locale);
                lowerCase2.getClass();
                return EcuPulseUtils.compareNullable(lowerCase, lowerCase2);
            case 17:
                return EcuPulseUtils.compareNullable(((TextHolder) obj).text, ((TextHolder) obj2).text);
            case 18:
                return EcuPulseUtils.compareNullable(((PendingWrite) obj).bufferInfo.presentationTimeUs, ((PendingWrite) obj2).bufferInfo.presentationTimeUs);
            case 19:
                // Cases 19 to 21 compare only a Boolean key, whether each id starts with "S". Ids
                // on the same side of that test compare equal.
                return EcuPulseUtils.compareNullable(StringUtils2.startsWith(((ChannelDescriptor) obj).id, "S", false), StringUtils2.startsWith(((ChannelDescriptor) obj2).id, "S", false));
            case 20:
                return EcuPulseUtils.compareNullable(StringUtils2.startsWith(((ChannelDescriptor) obj).id, "S", false), StringUtils2.startsWith(((ChannelDescriptor) obj2).id, "S", false));
            case 21:
                return EcuPulseUtils.compareNullable(StringUtils2.startsWith(((ChannelDescriptor) obj).id, "S", false), StringUtils2.startsWith(((ChannelDescriptor) obj2).id, "S", false));
            case 22:
                // Priorities are swapped here as in case 4.
                return EcuPulseUtils.compareNullable(((PrioritizedItem) obj2).priority, ((PrioritizedItem) obj).priority);
            case 23:
                return EcuPulseUtils.compareNullable(((PullFlag) obj).atSec, ((PullFlag) obj2).atSec);
            case 24:
                return EcuPulseUtils.compareNullable(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 25:
                return EcuPulseUtils.compareNullable(((ReviewEvent) obj).atSec, ((ReviewEvent) obj2).atSec);
            case 26:
                return EcuPulseUtils.compareNullable(((File) obj2).lastModified(), ((File) obj).lastModified());
            case 27: {
                // Compares the highest kind rank found among the variants of each list.
                Iterator iterator = ((ByteRangeList) obj).items.iterator();
                // An empty items list on either side reaches ErrorUtils.throwEmpty instead of a
                // comparison.
                if (iterator.hasNext()) {
                    // Each variant's kind is ranked by its index in OrderingList.KIND_ORDER, and
                    // the largest index stands for the whole list.
                    Integer largest = CollectionUtils2.indexOf(OrderingList.KIND_ORDER, ((Variant) iterator.next()).kind);
                    while (iterator.hasNext()) {
                        Integer candidate = CollectionUtils2.indexOf(OrderingList.KIND_ORDER, ((Variant) iterator.next()).kind);
                        if (largest.compareTo(candidate) < 0) {
                            largest = candidate;
                        }
                    }
                    Iterator iterator2 = ((ByteRangeList) obj2).items.iterator();
                    if (iterator2.hasNext()) {
                        Integer largest2 = CollectionUtils2.indexOf(OrderingList.KIND_ORDER, ((Variant) iterator2.next()).kind);
                        while (iterator2.hasNext()) {
                            Integer candidate = CollectionUtils2.indexOf(OrderingList.KIND_ORDER, ((Variant) iterator2.next()).kind);
                            if (largest2.compareTo(candidate) < 0) {
                                largest2 = candidate;
                            }
                        }
                        return EcuPulseUtils.compareNullable(largest, largest2);
                    }
                }
                ErrorUtils.throwEmpty();
                return 0;
            }
            case 28: {
                // Compares the highest level rank found among the variants of each list.
                List list = OrderingList.LEVEL_ORDER;
                Iterator iterator = ((ByteRangeList) obj).items.iterator();
                if (iterator.hasNext()) {
                    // A new LevelKey is built for each lookup, so matching relies on LevelKey
                    // equality. List.indexOf gives -1 for a level missing from LEVEL_ORDER, so
                    // ranks -1 and 2 make 2 the list's key.
                    Integer largest = list.indexOf(new LevelKey(((Variant) iterator.next()).level));
                    while (iterator.hasNext()) {
                        Integer candidate = list.indexOf(new LevelKey(((Variant) iterator.next()).level));
                        if (largest.compareTo(candidate) < 0) {
                            largest = candidate;
                        }
                    }
                    Iterator iterator2 = ((ByteRangeList) obj2).items.iterator();
                    if (iterator2.hasNext()) {
                        Integer largest2 = list.indexOf(new LevelKey(((Variant) iterator2.next()).level));
                        while (iterator2.hasNext()) {
                            Integer candidate = list.indexOf(new LevelKey(((Variant) iterator2.next()).level));
                            if (largest2.compareTo(candidate) < 0) {
                                largest2 = candidate;
                            }
                        }
                        return EcuPulseUtils.compareNullable(largest, largest2);
                    }
                }
                ErrorUtils.throwEmpty();
                return 0;
            }
            default:
                // Every other kind orders TracePoints by timeMs.
                return EcuPulseUtils.compareNullable(((TracePoint) obj).timeMs, ((TracePoint) obj2).timeMs);
        }
    }
}
