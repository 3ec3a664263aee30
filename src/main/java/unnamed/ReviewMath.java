package unnamed;

import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Small helpers of the pull review: clamping, ranges, its coroutine launch, WOT buckets and units. */
public final class ReviewMath {
    private ReviewMath() {
    }

    public static int coerceInt(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float coerceFloat(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** from until to (to excluded). */
    public static IntRange until(int from, int to) {
        return to <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(from, to - 1);
    }

    /** Launches block in scope; a null context or start takes the default. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /**
     * The WOT bucket of a throttle value: none without a finite value, part throttle below the
     * threshold (90 % when the pull has none), and at or above it inside or outside a WOT window.
     */
    public static WotBucket bucketFor(Float value, String unit, Float threshold, boolean inWindow) {
        if (value == null || !(Math.abs(value) <= Float.MAX_VALUE)) {
            return WotBucket.NO_DATA;
        }
        float limit = threshold != null ? threshold : 90.0f;
        if (value < limit) {
            return WotBucket.BELOW;
        }
        return inWindow ? WotBucket.ABOVE : WotBucket.OUTSIDE;
    }

    /** A pressure in psi in the given unit (null for a unit that is not a pressure). */
    public static Float scaleForUnit(float psi, String unit) {
        if (unit == null) {
            return null;
        }
        switch (unit.trim().toLowerCase(Locale.ROOT)) {
            case "psi":
                return psi;
            case "bar":
                return psi * 0.0689476f;
            case "kpa":
                return psi * 6.89476f;
            case "inhg":
                return psi * 2.03602f;
            default:
                return null;
        }
    }
}
