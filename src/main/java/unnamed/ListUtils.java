package unnamed;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** List helpers shared by the app (read-only lists, lookups, joins and overflow checks). */
public final class ListUtils {
    /** File logging switches, read by FileLogger and the transports' hex dumps. */
    public static boolean enabled;
    public static boolean verbose;
    public static boolean verboseLogging;

    private ListUtils() {
    }

    /** Calls a one-argument function object: a Kotlin Function1, or any object with invoke/apply(Object). */
    static Object invoke(Object fn, Object arg) {
        if (fn instanceof Function1) {
            return ((Function1) fn).invoke(arg);
        }
        for (String name : new String[]{"invoke", "apply"}) {
            try {
                Method m = fn.getClass().getMethod(name, Object.class);
                return m.invoke(fn, arg);
            } catch (NoSuchMethodException e) {
                // try the next name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("not a function: " + fn);
    }

    static List iterableToList(Object items) {
        if (items instanceof Collection) {
            return new ArrayList((Collection) items);
        }
        ArrayList out = new ArrayList();
        if (items instanceof Object[]) {
            out.addAll(Arrays.asList((Object[]) items));
        } else if (items instanceof Iterable) {
            for (Object o : (Iterable) items) {
                out.add(o);
            }
        } else if (items instanceof Iterator) {
            Iterator it = (Iterator) items;
            while (it.hasNext()) {
                out.add(it.next());
            }
        } else if (items instanceof kotlin.sequences.Sequence) {
            Iterator it = ((kotlin.sequences.Sequence) items).iterator();
            while (it.hasNext()) {
                out.add(it.next());
            }
        }
        return out;
    }

    public static <T> List<T> listOf(T... items) {
        if (items.length == 0) {
            return Collections.emptyList();
        }
        return items.length == 1 ? Collections.singletonList(items[0]) : Collections.unmodifiableList(Arrays.asList(items));
    }

    public static List listOf(Object item, int a, int b, int c, int d, int e) {
        return listOf(new Object[]{item, a, b, c, d, e});
    }

    public static <T> List<T> listOfOne(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> listOfAll(T[] items) {
        return listOf(items);
    }

    public static <T> List<T> listOfArray(T[] items) {
        return listOf(items);
    }

    public static <T> List<T> of(T... items) {
        return listOf(items);
    }

    public static <T> List<T> asList(T... items) {
        return Arrays.asList(items);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> ArrayList<T> arrayListOf(T... items) {
        return new ArrayList(Arrays.asList(items));
    }

    public static <T> List<T> listOfNotNull(T item) {
        return item == null ? Collections.emptyList() : Collections.singletonList(item);
    }

    public static List newList() {
        return new ArrayList();
    }

    public static List newBuilder() {
        return new ArrayList();
    }

    public static List build(List builder) {
        return Collections.unmodifiableList(new ArrayList(builder));
    }

    public static List copy(Object items) {
        return iterableToList(items);
    }

    public static List copyOf(Object items) {
        return Collections.unmodifiableList(iterableToList(items));
    }

    public static ArrayList copyToList(Object items) {
        return new ArrayList(iterableToList(items));
    }

    public static List toList(Object items) {
        if (items instanceof float[]) {
            float[] a = (float[]) items;
            ArrayList out = new ArrayList(a.length);
            for (float f : a) {
                out.add(f);
            }
            return out;
        }
        return iterableToList(items);
    }

    public static Set toSet(Object items) {
        return new LinkedHashSet(iterableToList(items));
    }

    public static float[] toFloatArray(Collection items) {
        float[] out = new float[items.size()];
        int i = 0;
        for (Object o : items) {
            out[i++] = ((Number) o).floatValue();
        }
        return out;
    }

    /** first's items, then second's items, or second itself when it is a single element (not a collection, array, iterator or sequence). */
    public static ArrayList plus(Object first, Object second) {
        ArrayList out = new ArrayList(iterableToList(first));
        if (second instanceof Iterable || second instanceof Object[] || second instanceof Iterator || second instanceof kotlin.sequences.Sequence) {
            out.addAll(iterableToList(second));
        } else {
            out.add(second);
        }
        return out;
    }

    public static ArrayList plusElement(Collection items, Object element) {
        ArrayList out = new ArrayList(items);
        out.add(element);
        return out;
    }

    public static List concat(Collection first, Iterable second) {
        return plus(first, second);
    }

    public static boolean contains(Object items, Object element) {
        if (items instanceof Collection) {
            return ((Collection) items).contains(element);
        }
        return iterableToList(items).contains(element);
    }

    public static Object first(Object items) {
        if (items instanceof List) {
            List list = (List) items;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator it = ((Iterable) items).iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return it.next();
    }

    public static Object firstOrNull(Object items) {
        Iterator it = ((Iterable) items).iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static Object lastOrNull(List list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static int lastIndex(List list) {
        return list.size() - 1;
    }

    public static Object getOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static List take(List list, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        return new ArrayList(list.subList(0, Math.min(n, list.size())));
    }

    public static List indices(Collection items) {
        ArrayList out = new ArrayList(items.size());
        for (int i = 0; i < items.size(); i++) {
            out.add(i);
        }
        return out;
    }

    public static List indicesOf(Collection items) {
        return indices(items);
    }

    /** The non-null elements of values, in order. */
    public static List filterNotNull(Iterable values) {
        ArrayList result = new ArrayList();
        for (Object o : values) {
            if (o != null) {
                result.add(o);
            }
        }
        return result;
    }

    public static Double maxOrNull(Iterable values) {
        Double best = null;
        for (Object o : values) {
            double v = ((Number) o).doubleValue();
            if (best == null || v > best) {
                best = v;
            }
        }
        return best;
    }

    public static Double minOrNull(Iterable values) {
        Double best = null;
        for (Object o : values) {
            double v = ((Number) o).doubleValue();
            if (best == null || v < best) {
                best = v;
            }
        }
        return best;
    }

    public static List zip(Object first, Object second) {
        List a = iterableToList(first);
        List b = iterableToList(second);
        int n = Math.min(a.size(), b.size());
        ArrayList out = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            out.add(new kotlin.Pair(a.get(i), b.get(i)));
        }
        return out;
    }

    /**
     * Joins items as text. The mask marks the arguments left at their defaults: bit 0 the
     * separator (", "), bit 1 the prefix, bit 2 the postfix ("") and bit 5 the transform.
     */
    public static String joinToString(Object items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        StringBuilder sb = new StringBuilder();
        String sep = (mask & 1) != 0 || separator == null ? ", " : separator;
        if ((mask & 2) == 0 && prefix != null) {
            sb.append((CharSequence) prefix);
        }
        int i = 0;
        for (Object item : iterableToList(items)) {
            if (i++ > 0) {
                sb.append(sep);
            }
            Object v = (mask & 32) == 0 && transform != null ? invoke(transform, item) : item;
            sb.append(v instanceof CharSequence ? (CharSequence) v : String.valueOf(v));
        }
        if ((mask & 4) == 0 && postfix != null) {
            sb.append((CharSequence) postfix);
        }
        return sb.toString();
    }

    public static String join(Object items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    /** Binary search of an ArraySet's hashes, then a linear probe among equal hashes; ~insertionPoint when absent. */
    public static int indexOf(ArraySet set, Object key, int hash) {
        int n = set.count;
        if (n == 0) {
            return -1;
        }
        int index = Arrays.binarySearch(set.hashes, 0, n, hash);
        if (index < 0) {
            return index;
        }
        if (java.util.Objects.equals(key, set.values[index])) {
            return index;
        }
        int end = index + 1;
        while (end < n && set.hashes[end] == hash) {
            if (java.util.Objects.equals(key, set.values[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && set.hashes[i] == hash; i--) {
            if (java.util.Objects.equals(key, set.values[i])) {
                return i;
            }
        }
        return ~end;
    }

    public static Object checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Unbinding must run on the main thread. */
    public static void releaseAll() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** Hook before a held resource is closed; nothing to do here. */
    public static void beforeClose() {
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    /** The sidecar of a pull log: "run.csv" has "run.csv.meta.json" beside it. */
    public static File metadataFileFor(File file) {
        return new File(file.getParentFile(), file.getName() + ".meta.json");
    }

    /**
     * Tells the adapter what changed between two item lists: sameItem(old, new) says whether two
     * rows show the same item, and equals whether its content is unchanged.
     */
    public static void dispatchDiff(RecyclerView.Adapter adapter, List oldItems, List newItems, Object sameItem) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return Boolean.TRUE.equals(invoke2(sameItem, oldItems.get(oldPos), newItems.get(newPos)));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return java.util.Objects.equals(oldItems.get(oldPos), newItems.get(newPos));
            }
        }).dispatchUpdatesTo(adapter);
    }

    public static void dispatchListDiff(RecyclerView.Adapter adapter, List oldItems, List newItems, Object sameItem) {
        dispatchDiff(adapter, oldItems, newItems, sameItem);
    }

    public static void setAndNotify(RecyclerView.Adapter adapter, List oldItems, List newItems, Object sameItem) {
        dispatchDiff(adapter, oldItems, newItems, sameItem);
    }

    /** Calls a two-argument function object: a Kotlin Function2, or any object with invoke/apply(Object, Object). */
    static Object invoke2(Object fn, Object a, Object b) {
        if (fn instanceof Function2) {
            return ((Function2) fn).invoke(a, b);
        }
        for (String name : new String[]{"invoke", "apply"}) {
            try {
                Method m = fn.getClass().getMethod(name, Object.class, Object.class);
                return m.invoke(fn, a, b);
            } catch (NoSuchMethodException e) {
                // try the next name
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("not a function: " + fn);
    }
}
