/*
 * Static helpers over arrays that keep no state between calls. Byte arrays are joined through
 * concat, which plus, append and withHeader all reach, and are cut through copyOfRange, which
 * copyRange and slice call. The int and Object copies wrap System.arraycopy and return the
 * destination array. Lookups and the float max and min give null for an empty array or an
 * out-of-range index, and maxValue and minValue turn that null into NoSuchElementException.
 * Conversions build a new ArrayList or LinkedHashSet from an Arrays.asList view, and filterNotNull
 * skips null entries.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/** Array helpers: byte frame slicing and joining, copies between arrays, and array-to-collection conversions. */
public final class ByteArrayUtils {
    /**
     * No instances; every member is static.
     */
    private ByteArrayUtils() {
    }

    public static byte[] concat(byte[] first, byte[] second) {
        // Arrays.copyOf pads first with zeros up to the combined length, and the arraycopy below
        // overwrites that tail: [1,2] and [3] give [1,2,0], then [1,2,3].
        byte[] out = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /**
     * Same result as concat, with the arguments in the same order, as is append.
     */
    public static byte[] plus(byte[] first, byte[] second) {
        return concat(first, second);
    }

    public static byte[] append(byte[] first, byte[] second) {
        return concat(first, second);
    }

    /** The header bytes followed by the payload. */
    public static byte[] withHeader(byte[] header, byte[] payload) {
        return concat(header, payload);
    }

    public static byte[] copyOfRange(int from, int to, byte[] data) {
        // Arrays.copyOfRange would pad with zeros past the end, so this check makes a too-large
        // end throw instead, naming both numbers. For length 4, from 1 and to 3 gives the bytes at
        // 1 and 2. From greater than to, or a negative from, still throws inside copyOfRange.
        if (to > data.length) {
            throw new IndexOutOfBoundsException("toIndex (" + to + ") is greater than size (" + data.length + ").");
        }
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] copyRange(int from, int to, byte[] data) {
        return copyOfRange(from, to, data);
    }

    public static byte[] slice(int from, int to, byte[] data) {
        return copyOfRange(from, to, data);
    }

    /** All bytes after the first. */
    public static byte[] dropFirst(byte[] data) {
        // An empty input is returned as the same instance, not a copy; otherwise the result is one
        // shorter, so [5,6,7] gives [6,7].
        return data.length == 0 ? data : Arrays.copyOfRange(data, 1, data.length);
    }

    public static Byte firstByte(byte[] data) {
        // Boxed, so null tells an empty array apart from a leading zero byte.
        return data.length == 0 ? null : data[0];
    }

    public static Byte firstOrNull(byte[] data) {
        return firstByte(data);
    }

    public static List toByteList(byte[] data) {
        ArrayList out = new ArrayList(data.length);
        for (byte b : data) {
            out.add(b);
        }
        return out;
    }

    /** Copies src[start, end) into dst at destOffset; src and dst may be the same array. */
    public static int[] copyInts(int destOffset, int start, int end, int[] src, int[] dst) {
        // System.arraycopy copies as if through a temporary array, so shifting inside one array
        // works: destOffset 1, start 0, end 3 on [a,b,c,d] gives [a,a,b,c]. An end below start is
        // a negative length and throws.
        System.arraycopy(src, start, dst, destOffset, end - start);
        return dst;
    }

    public static Object[] copyObjects(int destOffset, int start, int end, Object[] src, Object[] dst) {
        System.arraycopy(src, start, dst, destOffset, end - start);
        return dst;
    }

    public static Object[] copyInto(int destOffset, int start, int end, Object[] src, Object[] dst) {
        return copyObjects(destOffset, start, end, src, dst);
    }

    /** Copies src[0, end) into dst at destOffset (the start index left at its default, 0). */
    public static Object[] copyObjectsLimited(int destOffset, int end, int mask, Object[] src, Object[] dst) {
        return copyObjects(destOffset, 0, end, src, dst);
    }

    /**
     * Linear scan that stops at the first match.
     */
    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean contains(Object[] values, Object value) {
        for (Object v : values) {
            // Objects.equals lets a null entry match a null value.
            if (java.util.Objects.equals(v, value)) {
                return true;
            }
        }
        return false;
    }

    public static Boolean booleanAtOrNull(boolean[] values, int index) {
        // Both bounds are checked, so a negative or too-large index gives null instead of
        // throwing.
        return index >= 0 && index < values.length ? values[index] : null;
    }

    public static Float floatAtOrNull(float[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    public static Float valueAt(float[] values, int index) {
        return floatAtOrNull(values, index);
    }

    public static Float getOrNull(float[] values, int index) {
        return floatAtOrNull(values, index);
    }

    public static Byte getOrNull(byte[] values, int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    public static Float maxOrNull(float[] values) {
        if (values.length == 0) {
            return null;
        }
        // Seeding with the first element means an empty array never reaches the loop. Math.max
        // makes the result NaN if any element is NaN.
        float best = values[0];
        for (float v : values) {
            best = Math.max(best, v);
        }
        return best;
    }

    public static Float minOrNull(float[] values) {
        if (values.length == 0) {
            return null;
        }
        float best = values[0];
        for (float v : values) {
            best = Math.min(best, v);
        }
        return best;
    }

    /**
     * Unboxes the maximum, so an empty array throws instead of giving null.
     */
    public static float maxValue(float[] values) {
        Float v = maxOrNull(values);
        if (v == null) {
            throw new NoSuchElementException();
        }
        return v;
    }

    public static float minValue(float[] values) {
        Float v = minOrNull(values);
        if (v == null) {
            throw new NoSuchElementException();
        }
        return v;
    }

    public static int roundToInt(float value) {
        // Math.round would turn NaN into 0, so NaN is rejected here. Other values round half up
        // (2.5 gives 3, -2.5 gives -2).
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** Joins the bytes with separator, each turned to text by transform. */
    public static String joinToString(byte[] bytes, String separator, Object transform) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The separator goes before every element but the first, and an empty array gives an
            // empty string.
            if (i > 0) {
                sb.append(separator);
            }
            // Without a transform a byte prints as signed decimal, so 0xFF gives "-1".
            sb.append(transform == null ? String.valueOf(bytes[i]) : String.valueOf(ListUtils.invoke(transform, bytes[i])));
        }
        return sb.toString();
    }

    /** Joins the items with ", ", each turned to text by transform (the other arguments at their defaults). */
    public static String joinToString(Object[] items, Object transform, int mask) {
        // & binds before |, so bit 32 of mask is cleared and set again only when transform is
        // null: mask 33 gives 1 with a transform and 33 without.
        return ListUtils.joinToString(Arrays.asList(items), ", ", null, null, transform, mask & ~32 | (transform == null ? 32 : 0));
    }

    public static String joinWith(byte[] bytes, String separator, Object transform) {
        return joinToString(bytes, separator, transform);
    }

    public static <T> ArrayList<T> asList(T[] items) {
        // Wrapping in a new ArrayList gives a resizable list apart from the array, whereas
        // Arrays.asList alone is fixed-size. toArrayList and toList do the same.
        return new ArrayList(Arrays.asList(items));
    }

    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    public static ArrayList toFileList(File[] files) {
        return filterNotNull(files);
    }

    public static ArrayList filterNotNull(Object[] items) {
        // Keeps the non-null items in array order, so an all-null or empty input gives an empty
        // list.
        ArrayList out = new ArrayList();
        for (Object o : items) {
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    public static List listOfNotNull(Object[] items) {
        return filterNotNull(items);
    }

    public static <T> List<T> toList(T[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    public static <T> Set<T> setOf(T... items) {
        // LinkedHashSet keeps first-seen order and drops repeats: "a","b","a" gives [a, b].
        return new LinkedHashSet(Arrays.asList(items));
    }

    public static <T> Set<T> toSet(T[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }

    public static Collection toCollection(Object[] items, Collection target) {
        // Adds to the caller's collection and returns that same object. Duplicates follow its
        // rules, so a Set target drops them.
        target.addAll(Arrays.asList(items));
        return target;
    }
}
