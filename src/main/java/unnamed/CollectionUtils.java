/*
 * Static helpers for raw maps, lists and collections, argument and state checks, holder and
 * counter factories, an information dialog and lookup of an owner's lifecycle scope. Many methods
 * only delegate, to ListUtils, to CollectionUtils2 or to another method here, so the several names
 * for one check or one scope behave alike. Maps built here are LinkedHashMaps, so iteration
 * follows insertion order. A later pair with an equal key replaces the earlier value but keeps the
 * key's first position. Each pair argument is cast to kotlin.Pair, so any other element throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

/** Map and collection helpers, argument checks and the lifecycle scope of an owner. */
public final class CollectionUtils {
    /** Marks a removed slot in sparse arrays. */
    public static final Object DELETED = new Object();

    private CollectionUtils() {
    }

    /** Capacity of a hash map that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        // A negative size is returned as is, so the HashMap constructor it is passed to rejects it
        // with IllegalArgumentException.
        if (expectedSize < 0) {
            return expectedSize;
        }
        // Sizes 0 to 2 get one spare slot. From 3 up, the size is divided by the 0.75 load factor
        // and one is added: for example, 12 gives (int)(16 + 1) = 17, which keeps 12 entries under
        // the resize threshold. Sizes of 2^30 and above are capped at Integer.MAX_VALUE so the
        // result cannot overflow an int.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Another name for mapCapacity.
     */
    public static int initialCapacity(int expectedSize) {
        return mapCapacity(expectedSize);
    }

    /** The size of a collection, or defaultSize for other iterables. */
    public static int sizeOrDefault(Object items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static int collectionSizeOrDefault(Object items, int defaultSize) {
        return sizeOrDefault(items, defaultSize);
    }

    public static Map mapOf(Object... pairs) {
        // The capacity comes from pairs.length, so the map does not rehash while the pairs are
        // put. An empty call gives capacity 1 and an empty map.
        LinkedHashMap out = new LinkedHashMap(mapCapacity(pairs.length));
        for (Object p : pairs) {
            Pair pair = (Pair) p;
            out.put(pair.getFirst(), pair.getSecond());
        }
        return out;
    }

    public static Map mapOfPairs(Object[] pairs) {
        return mapOf(pairs);
    }

    public static Map toMap(Object pairs) {
        LinkedHashMap out = new LinkedHashMap();
        // Accepts whatever ListUtils.iterableToList can turn into a list. Unlike mapOf, this map
        // is not presized.
        for (Object p : ListUtils.iterableToList(pairs)) {
            Pair pair = (Pair) p;
            out.put(pair.getFirst(), pair.getSecond());
        }
        return out;
    }

    public static Map plus(Map first, Map second) {
        // Neither input is changed. On a shared key the value from second wins, while the key
        // keeps its position from first.
        LinkedHashMap out = new LinkedHashMap(first);
        out.putAll(second);
        return out;
    }

    /** Puts each pair into map. */
    public static void putAll(Map map, Object pairs) {
        for (Object p : ListUtils.iterableToList(pairs)) {
            Pair pair = (Pair) p;
            map.put(pair.getFirst(), pair.getSecond());
        }
    }

    public static Map copyToMap(Map map) {
        return new LinkedHashMap(map);
    }

    public static Map readOnly(Map map) {
        // This is a view: later changes to map show through it. toImmutableMap copies first
        // instead.
        return Collections.unmodifiableMap(map);
    }

    public static Map toImmutableMap(Map map) {
        return Collections.unmodifiableMap(new LinkedHashMap(map));
    }

    /** The value for key; a missing key is an error. */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // A null value alone is not enough to fail, because a key may be mapped to null.
        // containsKey tells the two cases apart, so only an absent key throws.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static Object requireValue(Map map, Object key) {
        return getValue(map, key);
    }

    public static Object getOrNull(List list, int index) {
        // An out-of-range index, whether negative or past the end, gives null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static boolean addAll(Collection target, Object source) {
        boolean changed = false;
        for (Object o : ListUtils.iterableToList(source)) {
            // The |= keeps the flag true once any add has changed target. A target set that
            // already holds every element yields false.
            changed |= target.add(o);
        }
        return changed;
    }

    public static List copyOf(Object items) {
        return ListUtils.copyOf(items);
    }

    public static <T> List<T> listOf(T... items) {
        return ListUtils.listOf(items);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static List toList(Object items) {
        return ListUtils.toList(items);
    }

    public static List sorted(Object items) {
        return CollectionUtils2.sorted(items);
    }

    public static List take(Object items, int n) {
        return CollectionUtils2.take(items, n);
    }

    public static Object firstOrNull(Object items) {
        return CollectionUtils2.firstOrNull(items);
    }

    public static List indices(Collection items) {
        return ListUtils.indices(items);
    }

    public static String joinToString(Object items, String separator, Object prefix, Object postfix, Object transform, int mask) {
        return ListUtils.joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static void throwIndexOverflow() {
        ListUtils.throwIndexOverflow();
    }

    /** Typeface weights and other bounded arguments: value must lie in [lower, upper]. */
    public static int checkInRange(int value, int lower, int upper, String name) {
        // Both bounds are inclusive. The message says which side was crossed: for example, 1001
        // checked against [1, 1000] reads "name is out of range of [1, 1000] (too high)".
        if (value < lower || value > upper) {
            throw new IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "] (too " + (value < lower ? "low" : "high") + ")");
        }
        return value;
    }

    /**
     * checkInRange2, checkRange, requireInRange, checkArgumentInRange and isNonBlank$default all
     * only call checkInRange.
     */
    public static int checkInRange2(int value, int lower, int upper, String name) {
        return checkInRange(value, lower, upper, name);
    }

    public static int checkRange(int value, int lower, int upper, String name) {
        return checkInRange(value, lower, upper, name);
    }

    public static int requireInRange(int value, int lower, int upper, String name) {
        return checkInRange(value, lower, upper, name);
    }

    public static int checkArgumentInRange(int value, int lower, int upper, String name) {
        return checkInRange(value, lower, upper, name);
    }

    public static int isNonBlank$default(int value, int lower, int upper, String name) {
        return checkInRange(value, lower, upper, name);
    }

    /**
     * The message comes first and is built by the caller before the call, even when condition
     * holds.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns value so a call can wrap an expression inline.
     */
    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static Object requireNonNull(Object value, String message) {
        return checkNotNull(value, message);
    }

    public static AtomicStateHolder stateOf(Object initial) {
        // The holder is made with its no-argument constructor and initial is assigned before it is
        // returned.
        AtomicStateHolder holder = new AtomicStateHolder();
        holder.a = initial;
        return holder;
    }

    public static AtomicStateHolder atomicHolder(Object initial) {
        return stateOf(initial);
    }

    public static RefCounter newRefCounter(int initial) {
        RefCounter counter = new RefCounter();
        counter.a = initial;
        return counter;
    }

    public static RefCounter counter(int initial) {
        return newRefCounter(initial);
    }

    public static BaseRefCounted createCounter(int initial) {
        return new BaseRefCounted(initial);
    }

    /** Shows an information dialog: each section as its title line, then its body. */
    public static void showInfoDialog(Context context, String title, List sections) {
        StringBuilder text = new StringBuilder();
        for (Object o : sections) {
            // Each element must be a ReportSection, or the cast throws ClassCastException.
            ReportSection section = (ReportSection) o;
            // The blank-line separator goes only between sections, so the text neither starts nor
            // ends with one. An empty list shows an empty message.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(section.title).append('\n').append(section.body);
        }
        showInfoDialog(context, title, text.toString());
    }

    public static void showInfoDialog(Context context, String title, String message) {
        // The OK button has a null listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Another name for the list form of showInfoDialog.
     */
    public static void showDialog(Context context, String title, List sections) {
        showInfoDialog(context, title, sections);
    }

    /** The coroutine scope tied to the owner's lifecycle. */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        // getLifecycleScope, lifecycleScopeOf, scopeOf and toScope all return this same lookup.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        return lifecycleScope(owner);
    }

    public static LifecycleCoroutineScope lifecycleScopeOf(LifecycleOwner owner) {
        return lifecycleScope(owner);
    }

    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return lifecycleScope(owner);
    }

    public static LifecycleCoroutineScope toScope(LifecycleOwner owner) {
        return lifecycleScope(owner);
    }
}
