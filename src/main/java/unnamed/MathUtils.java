/*
 * Static numeric and platform helpers for the media code: clamping, rounded division, millisecond
 * and microsecond conversion, PCM sample sizes and channel masks, handlers on the current looper,
 * base-36 field keys and floor searches over sorted arrays. Many methods are plain aliases that
 * forward to another method here or to MathUtil and EcuPulseUtils, so changing the target changes
 * every alias. The class holds no mutable state.
 */
package unnamed;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/** Clamping and rounding, time unit conversions and PCM audio facts used by the media pipeline. */
public final class MathUtils {
    public static final String TAG = "EcuPulse";
    /**
     * These names all alias the same string, so changing TAG changes every one.
     */
    public static final String DEFAULT_TAG = TAG;
    public static final String INFO = TAG;
    public static final String info = TAG;
    public static final String LABEL = TAG;
    /**
     * Built once when the class loads, from the device's reported manufacturer and model.
     */
    public static final String DEVICE_INFO = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;

    private MathUtils() {
    }

    public static int clamp(int value, int min, int max) {
        // Math.min is applied first, so when min exceeds max the result is min: clamp(5, 10, 3)
        // gives 10.
        return Math.max(min, Math.min(value, max));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static long constrain(long value, long min, long max) {
        return clamp(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return EcuPulseUtils.coerceIn(value, min, max);
    }

    public static float coerceInFloat(float value, float min, float max) {
        return EcuPulseUtils.coerceInFloat(value, min, max);
    }

    public static int roundToInt(double value) {
        return MathUtil.roundToInt(value);
    }

    public static int roundToInt(float value) {
        return MathUtil.roundToInt(value);
    }

    /** value / divisor rounded up. */
    public static int divide(int value, int divisor) {
        // Rounds up for positive operands, so divide(7, 2) is (7 + 1) / 2 = 4; value + divisor - 1
        // must fit in an int, and a zero divisor throws ArithmeticException.
        return (value + divisor - 1) / divisor;
    }

    /** a / b, or 0 when b is 0. */
    public static int safeDivideLong(long a, long b) {
        // The long quotient is truncated toward zero, then cast to int, which keeps only its low
        // 32 bits.
        return b == 0 ? 0 : (int) (a / b);
    }

    public static int requireNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static long msToUs(long timeMs) {
        // Long.MIN_VALUE and the value one above it pass through unchanged rather than being
        // scaled.
        return timeMs == Long.MIN_VALUE || timeMs == -9223372036854775807L ? timeMs : timeMs * 1000;
    }

    public static long usToMs(long timeUs) {
        return timeUs == Long.MIN_VALUE || timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }

    /** Duration of frames audio frames at sampleRate, in microseconds. */
    public static long framesToUs(int sampleRate, long frames) {
        // Multiplies before dividing to keep precision: 441 frames at 44100 Hz is 441,000,000 /
        // 44100 = 10,000 us; the result truncates, and a sampleRate of 0 throws.
        return frames * 1_000_000L / sampleRate;
    }

    public static long framesToDurationUs(int sampleRate, long frames) {
        return framesToUs(sampleRate, frames);
    }

    public static long sampleCountToDurationUs(int sampleRate, long samples) {
        return framesToUs(sampleRate, samples);
    }

    /** Media time covered by playoutUs of playout at the given speed. */
    public static long scaleDuration(long playoutUs, float speed) {
        // Speed 1 returns the input exactly; otherwise 1,000,000 us at 1.5 gives 1,500,000 us.
        return speed == 1.0f ? playoutUs : Math.round(playoutUs * (double) speed);
    }

    public static long mediaDurationForPlayout(long playoutUs, float speed) {
        return scaleDuration(playoutUs, speed);
    }

    public static boolean isLinearPcm(int encoding) {
        return encoding == AudioFormat.ENCODING_PCM_8BIT || encoding == AudioFormat.ENCODING_PCM_16BIT
            || encoding == AudioFormat.ENCODING_PCM_FLOAT || encoding == AudioFormat.ENCODING_PCM_24BIT_PACKED
            || encoding == AudioFormat.ENCODING_PCM_32BIT;
    }

    public static int bytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 3;
            case AudioFormat.ENCODING_PCM_FLOAT:
            // Float and 32-bit integer samples both take four bytes; any encoding outside these
            // five throws.
            case AudioFormat.ENCODING_PCM_32BIT:
                return 4;
            default:
                throw new IllegalArgumentException("Unsupported encoding: " + encoding);
        }
    }

    /** The output channel mask for a channel count, or CHANNEL_INVALID. */
    public static int channelMaskFor(int channels) {
        switch (channels) {
            case 1:
                return AudioFormat.CHANNEL_OUT_MONO;
            case 2:
                return AudioFormat.CHANNEL_OUT_STEREO;
            case 4:
                return AudioFormat.CHANNEL_OUT_QUAD;
            case 6:
                return AudioFormat.CHANNEL_OUT_5POINT1;
            case 8:
                return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            // Counts other than 1, 2, 4, 6 and 8, such as 3 or 5, have no mask here.
            default:
                return AudioFormat.CHANNEL_INVALID;
        }
    }

    /** A handler on the calling thread's looper (the main looper when it has none). */
    public static Handler createHandler(Handler.Callback callback) {
        Looper looper = Looper.myLooper();
        // Looper.myLooper is null on a thread without a looper, which then gets a main-thread
        // handler.
        return new Handler(looper != null ? looper : Looper.getMainLooper(), callback);
    }

    /** Runs task now when on the handler's thread, else posts it. */
    public static boolean postOrRun(Handler handler, Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            // True here means the task already ran; otherwise the result is post's, false when the
            // looper is exiting.
            return true;
        }
        return handler.post(task);
    }

    /** The key of a numbered field, in base 36. */
    public static String toFieldName(int field) {
        // Base-36 digits run 0-9 then a-z, so 35 gives "z" and 36 gives "10".
        return Integer.toString(field, Character.MAX_RADIX);
    }

    public static String intToKey(int field) {
        return toFieldName(field);
    }

    public static String of(int field) {
        return toFieldName(field);
    }

    public static String register(int field) {
        return toFieldName(field);
    }

    public static String encodeInt(int field) {
        return toFieldName(field);
    }

    /**
     * Index of the last element at or below value (below it unless inclusive; of equal ones, the
     * last), or -1; with stayInBounds, 0 instead of -1.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            // A miss returns -(insertion point) - 1, so this yields insertion point - 1: in [10,
            // 20, 20, 30], 25 gives 2 and 5 gives -1.
            index = -(index + 2);
        } else {
            // The search may land on any of several equal elements, so step to the last; for 20
            // that is index 2, and without inclusive the next loop walks back to 0.
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            while (!inclusive && index >= 0 && array[index] == value) {
                index--;
            }
        }
        // Only -1 can be lifted here, so 5 in the example above returns 0 with stayInBounds.
        return stayInBounds ? Math.max(0, index) : index;
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        return binarySearchFloor(array, value, inclusive, false);
    }

    public static int binarySearch(long[] array, long value, boolean inclusive) {
        return binarySearchFloor(array, value, inclusive, true);
    }

    public static int searchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        // The same floor search as binarySearchFloor, over an int array.
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < array.length && array[index + 1] == value) {
                index++;
            }
            while (!inclusive && index >= 0 && array[index] == value) {
                index--;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
