package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.ResultKt;

/**
 * Finds the views of a fragment that may live in a dialog (subclasses say where), and holds the
 * shared argument and state checks.
 */
public abstract class AppUtils {
    /** The view with this id, or null. */
    public abstract View getChildView(int id);

    /** Whether the views are folded away. */
    public abstract boolean isCollapsed();

    /** Rethrows the failure held by a coroutine result. */
    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateSimple(boolean condition) {
        checkState(condition);
    }

    public static void checkStateWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static Object checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static Object checkNotNullParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /** [start, end) must lie within [0, size]. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    /** index must lie within [0, size). */
    public static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    public static void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    /** Puts value under name, or JSON null when value is null. */
    public static void putNullableDouble(JSONObject json, String name, Double value) throws JSONException {
        json.put(name, value != null ? (Object) value : JSONObject.NULL);
    }

    /**
     * The value of the parameter [key] (an OBD PID such as OBD_0C, an SSM id such as P8, or a maker's
     * name such as VAG_RPM) in a demo engine sample, found from the quantity the key names; null when the
     * sample does not simulate it. Any other sample gives its result under the key, if a number.
     */
    public static Double readValue(String key, SampleValue sample) {
        if (!(sample instanceof SimulationState)) {
            Object v = sample.results.get(key);
            return v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : null;
        }
        // An SSM id stands for the OBD-II PIDs it aliases (SubaruPidMapping): P8 is OBD_0C's engine speed.
        Object aliases = SubaruPidMapping.aliasMap.get(key);
        if (aliases != null) {
            for (Object alias : (Iterable) aliases) {
                Double value = readValue((String) alias, sample);
                if (value != null) return value;
            }
        }
        SimulationState s = (SimulationState) sample;
        String k = key.toUpperCase(java.util.Locale.ROOT);
        switch (k) {
            case "OBD_0C": return (double) s.getAltitude();
            case "OBD_05": return s.getEctC();
            case "OBD_0F": return s.getIgnitionDeg();
            case "OBD_11":
            case "OBD_49": return s.getHold();
            case "OBD_0D": return s.getTpPercent();
            case "OBD_04": return s.getIppKpa();
            case "OBD_10": return s.getMafGps();
            case "OBD_0E": return s.getCgobHold();
            case "OBD_42": return s.getVpwrVolts();
            case "OBD_0B": return s.getPambKpa();
            default: break;
        }
        if (k.endsWith("_RPM") && !k.contains("TURBO")) return (double) s.getAltitude();
        if (k.endsWith("_SPEED")) return s.getTpPercent();
        if (k.endsWith("_CLT") || k.endsWith("_ECT")) return s.getEctC();
        if (k.endsWith("_IAT")) return s.getIgnitionDeg();
        if (k.endsWith("_OIL_TEMP")) return s.getWgdcPercent();
        if (k.endsWith("_TPS") || k.endsWith("_APP")) return s.getHold();
        if (k.endsWith("_LOAD")) return s.getIppKpa();
        if (k.endsWith("_MAF")) return s.getMafGps();
        if (k.endsWith("_TIMING") || k.endsWith("_SPARK")) return s.getCgobHold();
        if (k.endsWith("_BATT") || k.endsWith("_BATT_V")) return s.getVpwrVolts();
        if (k.endsWith("_BOOST") || k.endsWith("_BOOST_ACT")) return s.getMapKpa();
        if (k.endsWith("_MAP")) return s.getPambKpa();
        if (k.endsWith("_KNOCK") || k.endsWith("_KR") || k.endsWith("_KNOCK_RETARD") || k.endsWith("_KNOCK_RET")) return s.getMapMinKpa();
        if (k.endsWith("_INJ_PW")) return s.getIpwMs();
        if (k.endsWith("_FUEL_PRESS")) return s.getVpwrRand();
        if (k.endsWith("_LAMBDA")) return s.getRho();
        if (k.endsWith("_AFR")) return 14.7 * s.getRho();
        return null;
    }
}
