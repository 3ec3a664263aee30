/*
 * Static helpers with no shared mutable state: shared empty arrays, a binary search over the
 * sorted prefix of a long array, range clamping that rejects inverted bounds, null-first
 * comparators built from selectors, coroutine launching with a default mask, Set hash and equality
 * rules, a theme boolean lookup, a file write through a temporary file and rename, a severity
 * mapping, and camera2 mode queries. The camera helpers build on one another: cameraModes boxes a
 * characteristics array into a list, pickSupportedMode falls back from the requested AE mode to ON
 * and then OFF, and isExtendedModeSupported tests that choice for the external-flash mode.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/** Shared helpers: empty arrays, range clamping, coroutine launching and small file and set utilities. */
public final class EcuPulseUtils {
    /**
     * Zero-length arrays have no elements to change, so one instance of each can be shared by
     * every caller.
     */
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private EcuPulseUtils() {
    }

    /** Binary search of the first size keys; ~insertionPoint when absent. */
    public static int binarySearchLong(long[] keys, int size, long key) {
        // Only indices 0 to size-1 are searched, and that prefix must be in ascending order; with
        // duplicate keys any matching index may be returned, and size 0 gives ~0.
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint non-negative even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            long v = keys[mid];
            if (v < key) {
                lo = mid + 1;
            } else if (v > key) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // ~lo equals -(lo + 1) and is always negative, so it cannot be mistaken for a hit.
        // Example: keys {10, 20, 30}, size 3, key 25: mid 1 (20 < 25) sets lo 2, mid 2 (30 > 25)
        // sets hi 1, the loop ends and -3 comes back; ~(-3) restores insertion point 2.
        return ~lo;
    }

    public static double clamp(double value, double min, double max) {
        return coerceIn(value, min, max);
    }

    public static int clamp(int value, int min, int max) {
        return coerceIn(value, min, max);
    }

    public static double coerceIn(double value, double min, double max) {
        // Inverted bounds throw, while equal bounds are allowed and always return that bound; a
        // NaN value fails both comparisons below and comes back unchanged.
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        // Example: value 15 with range 0..10 fails the first test, passes value > max and returns
        // 10; value -3 returns 0.
        return value < min ? min : value > max ? max : value;
    }

    public static int coerceIn(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    public static double coerceInDouble(double value, double min, double max) {
        return coerceIn(value, min, max);
    }

    public static int coerceInInt(int value, int min, int max) {
        return coerceIn(value, min, max);
    }

    public static float coerceInFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    public static long coerceInLong(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : value > max ? max : value;
    }

    /** Compares two values, null first. */
    public static int compareNullable(Comparable a, Comparable b) {
        // The identity check runs first, so two nulls compare as 0 and one object compared with
        // itself never reaches compareTo.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** Orders by the first selector's value, then the next one on ties. */
    public static Comparator compareBy(Object... selectors) {
        // Each selector's results for a and b are compared null-first, and a later selector is
        // consulted only when every earlier one tied; with no selectors, every pair compares as
        // equal.
        return (a, b) -> {
            for (Object selector : selectors) {
                int c = compareNullable((Comparable) ListUtils.invoke(selector, a), (Comparable) ListUtils.invoke(selector, b));
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        };
    }

    public static IntRange rangeUntil(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static IntRange until(int from, int until) {
        return RangesKt.until(from, until);
    }

    public static IntProgression withStep(IntProgression range, int step) {
        return RangesKt.step(range, step);
    }

    /** Starts block in scope; the mask leaves context (bit 0) and start (bit 1) at their defaults. */
    public static Job startCoroutineDeferred(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        // Bit 0 of mask, or a null context, selects EmptyCoroutineContext; bit 1, or a null start,
        // selects CoroutineStart.DEFAULT. Example: mask 3 ignores both arguments, and mask 0 uses
        // them unless they are null.
        return BuildersKt.launch(scope, (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
            (mask & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start, block);
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return startCoroutineDeferred(scope, context, start, block, mask);
    }

    /** Runs block in context and returns its result; suspends the caller's continuation meanwhile. */
    public static Object runSuspending(CoroutineContext context, Function2 block, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** The continuation wrapped by its context's dispatcher. */
    public static kotlin.coroutines.Continuation interceptedOf(kotlin.coroutines.Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    /** A predicate that holds when both given predicates hold. */
    public static kotlin.jvm.functions.Function1 requireAll(Object first, Object second) {
        // Boolean.TRUE.equals makes a null or non-Boolean result count as false, and && skips the
        // second predicate whenever the first does not hold.
        return value -> Boolean.TRUE.equals(ListUtils.invoke(first, value)) && Boolean.TRUE.equals(ListUtils.invoke(second, value));
    }

    /** A supervisor job, so one failing child does not cancel the others. */
    public static Job newBuilder() {
        // A null parent means the job is not a child of any other job.
        return SupervisorKt.SupervisorJob(null);
    }

    public static CoroutineContext withDispatcher(CoroutineContext dispatcher, CoroutineContext context) {
        // With plus, an element in context replaces the dispatcher's element for the same key.
        return dispatcher.plus(context);
    }

    /** Sum of the elements' hash codes (null counts 0), as Set.hashCode requires. */
    public static int hashCodeSum(Set set) {
        int sum = 0;
        for (Object o : set) {
            // The int sum wraps around on overflow, which the Set.hashCode contract allows.
            sum += o == null ? 0 : o.hashCode();
        }
        return sum;
    }

    /** Set equality: same size and every element of other in set. */
    public static boolean setEquals(Set set, Object other) {
        if (set == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        Set o = (Set) other;
        // Once the sizes match, containsAll in one direction is enough for set equality, judged by
        // the contains method of set.
        return set.size() == o.size() && set.containsAll(o);
    }

    public static boolean resolveBoolAttr(Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to their final value, and only a
        // boolean-typed result is read. An unresolved attribute, or one of any other type such as
        // an integer, returns defaultValue.
        if (theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    /** Writes text to a temporary file beside target, then renames it over target. */
    public static void writeFileAtomically(File target, String text) throws IOException {
        // The temporary file sits in target's own directory, so the rename does not cross
        // filesystems; if the temporary file already exists, FileOutputStream truncates it.
        File tmp = new File(target.getParentFile(), target.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            // Syncing before the rename puts the bytes on disk before target is replaced, so
            // target does not end up renamed over unwritten data.
            out.getFD().sync();
        }
        // If the rename fails, the temporary file is removed so it does not linger, and the
        // failure is reported as an IOException.
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("Could not replace " + target);
        }
    }

    public static Severity3 toColorLevel(Severity2 severity) {
        // A null severity maps to OK, the same result as any value not matched below.
        if (severity == null) {
            return Severity3.OK;
        }
        switch (severity) {
            case DANGER:
                return Severity3.DANGER;
            case CAUTION:
                return Severity3.CAUTION;
            default:
                return Severity3.OK;
        }
    }

    /** The camera's listed AE modes; a camera that lists none counts as offering only OFF (0). */
    public static java.util.List<Integer> getAeAvailableModes(CharacteristicsSource source) {
        return cameraModes(source, android.hardware.camera2.CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
    }

    public static java.util.List<Integer> getAfAvailableModes(CharacteristicsSource source) {
        return cameraModes(source, android.hardware.camera2.CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
    }

    public static java.util.List<Integer> getAwbAvailableModes(CharacteristicsSource source) {
        return cameraModes(source, android.hardware.camera2.CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
    }

    private static java.util.List<Integer> cameraModes(CharacteristicsSource source, android.hardware.camera2.CameraCharacteristics.Key<int[]> key) {
        int[] modes = ((CameraCharacteristicsReader) source).get(key);
        java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
        // A null array from the reader becomes the single mode 0, so callers always receive a
        // non-empty list.
        for (int mode : modes != null ? modes : new int[]{0}) {
            list.add(mode);
        }
        return list;
    }

    /** The requested AE mode when the camera lists it, else ON when listed, else OFF. */
    public static int pickSupportedMode(CharacteristicsSource source, int requestedControlAeMode) {
        java.util.List<Integer> modes = getAeAvailableModes(source);
        // contains compares boxed Integers with equals, so an int mode matches the listed value.
        if (modes.contains(requestedControlAeMode)) {
            return requestedControlAeMode;
        }
        return modes.contains(android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON)
                ? android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON
                : android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_OFF;
    }

    /** Whether the camera lists the external-flash AE mode (API 28 on). */
    public static boolean isExtendedModeSupported(CharacteristicsSource source) {
        // The SDK check short-circuits before any camera query on older releases. The comparison
        // holds only when the requested mode is listed, because the fallbacks, ON and OFF, are
        // different modes.
        return android.os.Build.VERSION.SDK_INT >= 28
                && pickSupportedMode(source, android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH)
                == android.hardware.camera2.CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH;
    }
}
