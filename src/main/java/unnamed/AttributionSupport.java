/*
 * Passes straight through to Context's attribution-tag methods, which exist only from API 30, so
 * callers must check the SDK level first.
 */
package unnamed;

import android.content.Context;

/** Context attribution tags (API 30+). */
public final class AttributionSupport {
    private AttributionSupport() {
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }

    public static Context createAttributionContext(Context context, String tag) {
        return context.createAttributionContext(tag);
    }
}
