package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.google.android.material.color.MaterialColors;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

import org.json.JSONException;
import org.json.JSONObject;

/** Shared static helpers: rotations, theme colours, bundles, read-only sets, coroutine contexts and nullable JSON reads. */
public final class ChannelSets {
    private ChannelSets() {
    }

    /** Surface.ROTATION_0/90/180/270 as degrees. */
    public static int toDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                throw new IllegalArgumentException("Unsupported surface rotation: " + rotation);
        }
    }

    public static int getRotationDegrees(int rotation) {
        return toDegrees(rotation);
    }

    /**
     * The rotation of an image from a sensor mounted at sourceDegrees relative to a target turned by
     * destDegrees; a lens facing away from the screen (oppositeFacing) turns the other way.
     */
    public static int computeRotation(int destDegrees, int sourceDegrees, boolean oppositeFacing) {
        return oppositeFacing ? ((sourceDegrees - destDegrees) + 360) % 360 : (sourceDegrees + destDegrees) % 360;
    }

    /** The four bytes of value, most significant first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The theme colour of attr, or 0 when the theme does not set it. */
    public static int resolveColor(Context context, int attr) {
        return MaterialColors.getColor(context, attr, 0);
    }

    public static Set toImmutable(Set set) {
        return Collections.unmodifiableSet(new LinkedHashSet(set));
    }

    public static Bundle bundleOf(Pair... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    /** The context of a coroutine started in scope with context added (a dispatcher is added when none is given). */
    public static CoroutineContext newContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    /** original with added's elements folded in; elements of added replace those of the same key. */
    public static CoroutineContext foldCopies(CoroutineContext original, CoroutineContext added, boolean isNewCoroutine) {
        return original.plus(added);
    }

    /** The double at key, or null when obj lacks it or holds null there. */
    public static Double jsonDouble(String key, JSONObject obj) throws JSONException {
        return !obj.has(key) || obj.isNull(key) ? null : obj.getDouble(key);
    }

    /** The string at key, or null when obj lacks it or holds null there. */
    public static String jsonString(String key, JSONObject obj) throws JSONException {
        return !obj.has(key) || obj.isNull(key) ? null : obj.getString(key);
    }
}
