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
}
