/*
 * The KEY_ constants fix the bundle's layout, and code that reads these bundles back must use the
 * same keys.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;

/** Writes one span of a Spanned text as a bundle: its range, flags, type code and parameters. */
public final class SpanBundles {
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";
    public static final String KEY_FLAGS = "flags";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PARAMS = "params";

    private SpanBundles() {
    }

    /**
     * Start, end and flags are read from spanned itself, and Spanned returns -1 for a span that is
     * not attached to it. params is stored only when it is non-null, so KEY_PARAMS may be absent.
     */
    public static Bundle toBundle(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_START, spanned.getSpanStart(span));
        bundle.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(KEY_TYPE, type);
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        return bundle;
    }
}
