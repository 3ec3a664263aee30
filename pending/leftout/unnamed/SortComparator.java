package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The ordering is picked by kind; each kind expects its own element type, and any other type
 * throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
   
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                // Descending by number of set bits: 7 (three bits) sorts before 8 (one bit).
                return Integer.bitCount((Integer) o2) - Integer.bitCount((Integer) o1);
            case 1:
                // Descending by k, since the arguments are swapped.
                return Integer.compare(((gx0) o2).k, ((gx0) o1).k);
            case 2:
                return Integer.compare(((jy) o2).b, ((jy) o1).b);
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
                // Other values sort ascending.
                return firstValue - secondValue;
            case 4:
                List firstGroup = (List) o1;
                List secondGroup = (List) o2;
                // Compares only each list's first element, so both lists must be non-empty.
                return Integer.compare(((zd0) firstGroup.get(0)).Z, ((zd0) secondGroup.get(0)).Z);
            case 5:
                List firstTracks = (List) o1;
                List secondTracks = (List) o2;
                // Collections.max throws on an empty list, so both lists need at least one
                // element.
                int bestComparison = ge0.c((ge0) Collections.max(firstTracks, new SortComparator(8)), (ge0) Collections.max(secondTracks, new SortComparator(8)));
                int firstSize = firstTracks.size();
                return z20.f(bestComparison).a(firstSize, secondTracks.size()).b((ge0) Collections.max(firstTracks, new SortComparator(9)), (ge0) Collections.max(secondTracks, new SortComparator(9)), new SortComparator(9)).e();
            case 6:
                return ((yd0) Collections.max((List) o1)).c((yd0) Collections.max((List) o2));
            case 7:
                return ((de0) ((List) o1).get(0)).c((de0) ((List) o2).get(0));
            case 8:
                return ge0.c((ge0) o1, (ge0) o2);
            case 9:
                ge0 firstInfo = (ge0) o1;
                ge0 secondInfo = (ge0) o2;
                // The ordering is reversed unless both Y and b0 are set on the first entry
                ju1 ordering = firstInfo.Y && firstInfo.b0 ? he0.k : he0.k.a();
                // Throws NullPointerException when Z is null.
                firstInfo.Z.getClass();
                b30 chain = b30.a.c(firstInfo.s0, secondInfo.s0).b(firstInfo.e0, secondInfo.e0, ordering);
                // r0 is compared only when o0 and q0 are both set on the first entry.
                if (firstInfo.o0 && firstInfo.q0) {
                    chain = chain.a(firstInfo.r0, secondInfo.r0);
                }
                return chain.c(firstInfo.p0, secondInfo.p0).b(firstInfo.d0, secondInfo.d0, ordering).e();
            case 10:
                byte[] firstBytes = (byte[]) o1;
                byte[] secondBytes = (byte[]) o2;
                // Shorter arrays sort first, and bytes compare as signed values: {1} comes before
                // {0, 0}, and (byte) 0x80 comes before 0x01.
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
                        return left - right;
                    }
                }
                return 0;
            case 11:
                s03 firstState = (s03) o1;
                s03 secondState = (s03) o2;
                // These calls make a null argument throw; every non-null pair compares equal.
                firstState.getClass();
                secondState.getClass();
                return Integer.compare(1, 1);
            case 12:
                return ((xh) o1).a.compareTo(((xh) o2).a);
            case 13:
                return ((hm2) o1).a - ((hm2) o2).a;
            case 14:
                return Float.compare(((hm2) o1).c, ((hm2) o2).c);
            case 15:
                fo2 firstEntry = (fo2) o1;
                fo2 secondEntry = (fo2) o2;
                // Descending by b, then ascending by c and d.
                int result = Integer.compare(secondEntry.b, firstEntry.b);
                if (result == 0) {
                    result = firstEntry.c.compareTo(secondEntry.c);
                    if (result == 0) {
                        return firstEntry.d.compareTo(secondEntry.d);
                    }
                }
                return result;
            case 16:
                fo2 firstItem = (fo2) o1;
                fo2 secondItem = (fo2) o2;
                // Every key is descending: a, then c, then d.
                int order = Integer.compare(secondItem.a, firstItem.a);
                if (order == 0) {
                    order = secondItem.c.compareTo(firstItem.c);
                    if (order == 0) {
                        return secondItem.d.compareTo(firstItem.d);
                    }
                }
                return order;
            case 17:
                return Integer.compare(((jg3) o1).a.b, ((jg3) o2).a.b);
            // Any kind other than 0 to 17 compares ig3 entries ascending by b.
            default:
                return Long.compare(((ig3) o1).b, ((ig3) o2).b);
        }
    }
}
