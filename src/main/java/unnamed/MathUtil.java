package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Rounding, coroutine scopes, shared executors and the start-code and escape handling of H.264 /
 * H.265 NAL units. Subclasses add nothing to it.
 */
public class MathUtil {
    /** Initial size of a parse buffer. */
    public static final int DEFAULT_CAPACITY = 128;

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /** Sets the animated property of target; subclasses that drive a property override it. */
    public void setValue(AnimatedObject target, float value) {
        throw new UnsupportedOperationException("No animated property");
    }

    public float getValue(AnimatedObject target) {
        throw new UnsupportedOperationException("No animated property");
    }

    public void setProgress(AnimatedObject target, float progress) {
        throw new UnsupportedOperationException("No progress property");
    }

    public float getProgress(AnimatedObject target) {
        throw new UnsupportedOperationException("No progress property");
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    public static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** A scope running in context (a job is added when context has none). */
    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        return createScope(context);
    }

    /** The context for CPU-bound coroutine work. */
    public static CoroutineContext defaultContext() {
        return kotlinx.coroutines.Dispatchers.getDefault();
    }

    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return CallbackExecutor.INSTANCE;
    }

    /** The executor that future callbacks run on (directly, on the completing thread). */
    public static CallbackExecutor callbackExecutor() {
        return CallbackExecutor.INSTANCE;
    }

    public static Executor backgroundExecutor() {
        return BACKGROUND;
    }

    public static Executor sharedExecutor() {
        return BACKGROUND;
    }

    public static Executor defaultExecutor() {
        return BACKGROUND;
    }

    public static ArrayList newArrayList(Iterator it) {
        ArrayList out = new ArrayList();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    /** Forgets the partial start-code state carried between buffers. */
    public static void clear(boolean[] prefixFlags) {
        Arrays.fill(prefixFlags, false);
    }

    public static void clearFlags(boolean[] prefixFlags) {
        clear(prefixFlags);
    }

    /**
     * Position of the next 00 00 01 start code in data[start, end), or end when there is none.
     * prefixFlags (three entries) carries a start code split across buffers: [0] the buffer ended
     * in 00 00, [1] in 00, [2] in 00 00 after a non-zero byte.
     */
    public static int findStartCode(byte[] data, int start, int end, boolean[] prefixFlags) {
        int length = end - start;
        if (length <= 0) {
            return end;
        }
        if (prefixFlags[0]) {
            clear(prefixFlags);
            return start - 3;
        } else if (length > 1 && prefixFlags[1] && data[start] == 1) {
            clear(prefixFlags);
            return start - 2;
        } else if (length > 2 && prefixFlags[2] && data[start] == 0 && data[start + 1] == 1) {
            clear(prefixFlags);
            return start - 1;
        }
        int limit = end - 1;
        for (int i = start + 2; i < limit; i += 3) {
            if ((data[i] & 0xFE) != 0) {
                continue;
            }
            if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
                clear(prefixFlags);
                return i - 2;
            }
            i -= 2;
        }
        prefixFlags[0] = length > 2 ? (data[end - 3] == 0 && data[end - 2] == 0 && data[end - 1] == 1)
            : length == 2 ? (prefixFlags[2] && data[end - 2] == 0 && data[end - 1] == 1) : (prefixFlags[1] && data[end - 1] == 1);
        prefixFlags[1] = length > 1 ? data[end - 2] == 0 && data[end - 1] == 0 : prefixFlags[2] && data[end - 1] == 0;
        prefixFlags[2] = data[end - 1] == 0;
        return end;
    }

    /** Length of data[0, length) once its emulation prevention bytes (00 00 03) are removed. */
    public static int getUnescapedLength(byte[] data, int length) {
        int zeros = 0;
        int removed = 0;
        for (int i = 0; i < length; i++) {
            if (zeros >= 2 && data[i] == 3) {
                removed++;
                zeros = 0;
            } else {
                zeros = data[i] == 0 ? zeros + 1 : 0;
            }
        }
        return length - removed;
    }

    /** Removes the emulation prevention bytes in place and returns the new length. */
    public static int unescape(byte[] data, int length) {
        int out = 0;
        int zeros = 0;
        for (int i = 0; i < length; i++) {
            if (zeros >= 2 && data[i] == 3) {
                zeros = 0;
                continue;
            }
            zeros = data[i] == 0 ? zeros + 1 : 0;
            data[out++] = data[i];
        }
        return out;
    }

    /**
     * Reads a preset written by CustomPreset.toJson: a missing "trigger" key gives no trigger and a
     * missing "altParameterIds" key no alternative ids; triggerMode 0 is DTC, action 0 SNAPSHOT.
     */
    public static CustomPreset parsePreset(org.json.JSONObject json) throws org.json.JSONException {
        SnapshotTrigger trigger = null;
        org.json.JSONObject t = json.optJSONObject("trigger");
        if (t != null) {
            ArrayList altIds = new ArrayList();
            org.json.JSONArray alt = t.optJSONArray("altParameterIds");
            if (alt != null) {
                for (int i = 0; i < alt.length(); i++) {
                    altIds.add(alt.getString(i));
                }
            }
            trigger = new SnapshotTrigger(t.getString("parameterId"), t.optString("displayName", ""), t.optString("unit", ""),
                    t.optInt("comparison", 1) == 0 ? ThresholdComparison.LESS_THAN : ThresholdComparison.GREATER_THAN,
                    t.optDouble("threshold", 0.0), t.optInt("kind", 0) == 1 ? TriggerKind.DELTA : TriggerKind.THRESHOLD,
                    t.optLong("cooldownMs", 2000L), altIds);
        }
        ArrayList params = new ArrayList();
        org.json.JSONArray list = json.optJSONArray("params");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                org.json.JSONObject p = list.getJSONObject(i);
                params.add(new ParamEntry(p.getString("parameterId"), p.optString("displayName", ""), p.optString("unit", "")));
            }
        }
        return new CustomPreset(json.getString("name"), trigger,
                json.optInt("triggerMode", 1) == 0 ? TriggerMode.DTC : TriggerMode.SELECTED_TRIGGER,
                json.optInt("action", 0) == 0 ? StartMode.SNAPSHOT : StartMode.START_LOG,
                json.optInt("logDurationSec", 30), params);
    }
}
