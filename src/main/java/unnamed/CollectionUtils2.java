/*
 * Static helpers that take a raw Object or Iterable source, turn it into a list through
 * ListUtils.iterableToList and mostly return a new list, set or array. Only the methods given a
 * target collection add to one. Set results are LinkedHashSets, except toHashSet, so they keep
 * first-seen order. Several names route to one implementation, such as the five concatenation
 * names that all call ListUtils.plus. Casts to Number, to Comparable (inside sort) and to Boolean
 * results mean a wrong element type throws only at run time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/** Collection helpers: copies, lookups, set operations, joins and conversions to arrays. */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    private static List items(Object source) {
        // Every Object-typed source in this class goes through here, so a valid source is whatever
        // ListUtils.iterableToList accepts.
        return ListUtils.iterableToList(source);
    }

    public static boolean addAll(Collection target, Object source) {
        boolean changed = false;
        for (Object o : items(source)) {
            changed |= target.add(o);
        }
        return changed;
    }

    /** Adds each element of source that target does not hold yet. */
    public static void addAllMissing(Collection target, Object source) {
        for (Object o : items(source)) {
            // contains is checked against target as it grows, so a duplicate inside source is
            // added only once. On a list target, each check is a linear scan.
            if (!target.contains(o)) {
                target.add(o);
            }
        }
    }

    public static Double average(Iterable values) {
        double sum = 0;
        int count = 0;
        for (Object o : values) {
            sum += ((Number) o).doubleValue();
            count++;
        }
        // An empty iterable gives NaN rather than throwing. For example, 2, 3 and 7 give 12 / 3 =
        // 4.0.
        return count == 0 ? Double.NaN : sum / count;
    }

    public static ArrayList concat(Object first, Object second) {
        return ListUtils.plus(first, second);
    }

    public static ArrayList concatLists(Object first, Object second) {
        return ListUtils.plus(first, second);
    }

    public static ArrayList concatenate(Object first, Object second) {
        return ListUtils.plus(first, second);
    }

    public static ArrayList plus(Object first, Object second) {
        return ListUtils.plus(first, second);
    }

    public static ArrayList plusAll(Object first, Object second) {
        return ListUtils.plus(first, second);
    }

    public static ArrayList plusElement(Collection items, Object element) {
        return ListUtils.plusElement(items, element);
    }

    public static boolean contains(Object items, Object element) {
        return ListUtils.contains(items, element);
    }

    public static boolean containsItem(Collection items, Object element) {
        return items.contains(element);
    }

    public static List copyList(Object source) {
        return toList(source);
    }

    public static List copyOf(Object source) {
        return toList(source);
    }

    public static ArrayList copyToArrayList(Collection source) {
        return new ArrayList(source);
    }

    public static List distinct(Object source) {
        // The LinkedHashSet drops later duplicates and keeps the order of first occurrences: for
        // example, [b, a, b, c] becomes [b, a, c].
        return new ArrayList(new LinkedHashSet(items(source)));
    }

    public static List drop(int n, Object source) {
        List all = items(source);
        // An n at or past the size gives an empty list. Otherwise the sublist is copied, so the
        // result shares no storage with the list built from source. A negative n makes subList
        // throw.
        return n >= all.size() ? new ArrayList() : new ArrayList(all.subList(n, all.size()));
    }

    /** The entry at index, or the second entry (the default) when index is out of range. */
    public static Object enumFromIndex(int index, List entries) {
        // The fallback is entries.get(1), so the list needs at least two entries. For example,
        // index 7 on three entries returns the second one, while an out-of-range index on a
        // one-entry list throws IndexOutOfBoundsException.
        return index >= 0 && index < entries.size() ? entries.get(index) : entries.get(1);
    }

    public static Object getEnumOrDefault(int index, List entries) {
        return enumFromIndex(index, entries);
    }

    public static Object valueOfIndex(int index, List entries) {
        return enumFromIndex(index, entries);
    }

    public static Object first(Object source) {
        return ListUtils.first(source);
    }

    public static Object firstOf(Object source) {
        return ListUtils.first(source);
    }

    public static Object firstOrNull(Object source) {
        // Arrays are handled here directly; every other source goes to ListUtils.
        if (source instanceof Object[]) {
            Object[] a = (Object[]) source;
            return a.length == 0 ? null : a[0];
        }
        return ListUtils.firstOrNull(source);
    }

    public static Object last(List list) {
        return ListUtils.last(list);
    }

    public static Object lastOrNull(List list) {
        return ListUtils.lastOrNull(list);
    }

    public static Object getOrNull(int index, List list) {
        return ListUtils.getOrNull(index, list);
    }

    /** Position of element in list, or null when absent. */
    public static Integer indexOf(List list, Object element) {
        int i = list.indexOf(element);
        // list.indexOf gives -1 for a missing element, which is mapped to null. A present element
        // gives the index of its first occurrence.
        return i < 0 ? null : i;
    }

    public static Set intersect(Object first, Object second) {
        LinkedHashSet out = new LinkedHashSet(items(first));
        // Order and duplicates follow first, and retainAll keeps only elements equal to one in
        // second. For example, [3, 1, 2] and [2, 3] give {3, 2}.
        out.retainAll(items(second));
        return out;
    }

    public static String joinToString(Object items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        return ListUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static String joinLimited(Object items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        return ListUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    /** Appends the items to sb one a line (its caller re-joins the lines of a margin-trimmed text). */
    public static StringBuilder joinTo(Iterable items, StringBuilder sb) {
        int i = 0;
        for (Object o : items) {
            // The post-increment puts a newline before every item except the first, so nothing
            // trails. An empty iterable leaves sb unchanged.
            if (i++ > 0) {
                sb.append("\n");
            }
            sb.append(o);
        }
        return sb;
    }

    public static Float maxOrNull(Iterable values) {
        Float best = null;
        for (Object o : values) {
            float v = ((Number) o).floatValue();
            // Values are compared as floats. null comes back only for an empty iterable.
            if (best == null || v > best) {
                best = v;
            }
        }
        return best;
    }

    public static Float minOrNull(Iterable values) {
        Float best = null;
        for (Object o : values) {
            float v = ((Number) o).floatValue();
            if (best == null || v < best) {
                best = v;
            }
        }
        return best;
    }

    public static List reversed(Object source) {
        List out = toMutableList(source);
        Collections.reverse(out);
        return out;
    }

    public static List snapshot(Object source) {
        return toList(source);
    }

    public static List sorted(Object source) {
        List out = toMutableList(source);
        // Sorting a copy leaves source unreordered. Elements must be mutually Comparable, or sort
        // throws ClassCastException.
        Collections.sort(out);
        return out;
    }

    public static List sortedWith(Object source, Comparator comparator) {
        List out = toMutableList(source);
        Collections.sort(out, comparator);
        return out;
    }

    public static List take(Object source, int n) {
        return ListUtils.take(items(source), n);
    }

    public static List takeFirst(Object source, int n) {
        return ListUtils.take(items(source), n);
    }

    public static List takeLast(List list, int n) {
        // max(0, ...) clamps an n larger than the size to the whole list. For example, size 5 and
        // n 2 give subList(3, 5). A negative n makes the start exceed the end, and subList throws.
        return new ArrayList(list.subList(Math.max(0, list.size() - n), list.size()));
    }

    public static List takeLast(int n, List list) {
        return takeLast(list, n);
    }

    public static byte[] toByteArray(Collection bytes) {
        byte[] out = new byte[bytes.size()];
        int i = 0;
        for (Object o : bytes) {
            // byteValue keeps the low 8 bits of each Number, so 300 becomes 44.
            out[i++] = ((Number) o).byteValue();
        }
        return out;
    }

    public static int[] toIntArray(Collection values) {
        int[] out = new int[values.size()];
        int i = 0;
        for (Object o : values) {
            out[i++] = ((Number) o).intValue();
        }
        return out;
    }

    public static float[] toFloatArray(Collection values) {
        return ListUtils.toFloatArray(values);
    }

    public static Collection toCollection(Iterable source, Collection target) {
        // Adds into the caller's target and returns that same object.
        for (Object o : source) {
            target.add(o);
        }
        return target;
    }

    public static HashSet toHashSet(Object source) {
        return new HashSet(items(source));
    }

    public static Set toLinkedSet(Object source) {
        return new LinkedHashSet(items(source));
    }

    public static Set toMutableSet(Object source) {
        return new LinkedHashSet(items(source));
    }

    public static Set toSet(Object source) {
        return new LinkedHashSet(items(source));
    }

    public static List toList(Object source) {
        return ListUtils.toList(source);
    }

    public static ArrayList toMutableList(Object source) {
        return new ArrayList(items(source));
    }

    public static List unmodifiableCopy(Object source) {
        return Collections.unmodifiableList(items(source));
    }

    /** Index into the list a reversed view shows at viewIndex. */
    public static int toElementIndex(List view, int viewIndex) {
        int last = view.size() - 1;
        // For size 4, last is 3: view index 0 maps to element 3, and view index 3 maps to element
        // 0. An empty list has last equal to -1, so every index throws.
        if (viewIndex < 0 || viewIndex > last) {
            throw new IndexOutOfBoundsException("Element index " + viewIndex + " must be in range [0.." + last + "].");
        }
        return last - viewIndex;
    }

    /** Insert position in the list for position viewIndex of a reversed view. */
    public static int toPositionIndex(List view, int viewIndex) {
        int size = view.size();
        // Positions run from 0 to size inclusive, because an insert may go after the last element.
        // For size 4, view position 0 becomes 4 and view position 4 becomes 0.
        if (viewIndex < 0 || viewIndex > size) {
            throw new IndexOutOfBoundsException("Position index " + viewIndex + " must be in range [0.." + size + "].");
        }
        return size - viewIndex;
    }

    /** Pairs each element with its position. */
    public static List withIndex(Object source) {
        List all = items(source);
        ArrayList out = new ArrayList(all.size());
        // Indices start at 0 and follow source order.
        for (int i = 0; i < all.size(); i++) {
            out.add(new kotlin.collections.IndexedValue(i, all.get(i)));
        }
        return out;
    }

    public static List filter(Iterable source, Object predicate) {
        ArrayList out = new ArrayList();
        for (Object o : source) {
            // Only a result equal to Boolean.TRUE keeps the element. False, null or a non-Boolean
            // result drops it.
            if (Boolean.TRUE.equals(ListUtils.invoke(predicate, o))) {
                out.add(o);
            }
        }
        return out;
    }
}
