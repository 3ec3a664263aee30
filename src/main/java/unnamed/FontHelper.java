/*
 * Provides static entry points for weighted typefaces and font resources. Every weight method
 * passes the base typeface and weight straight to AppGlobals.withWeight, and load delegates to
 * FontLoader.load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** Weighted typefaces: the shared loader, and static shortcuts that apply a weight to a typeface. */
public final class FontHelper {
    /**
     * One loader instance is created here, and each of the five fields below refers to this same
     * object, so any of them can be used interchangeably.
     */
    public static final FontCompatLoader loader = new FontCompatLoader();
    public static final FontCompatLoader instance = loader;
    public static final FontCompatLoader impl = loader;
    public static final FontCompatLoader IMPL = loader;
    public static final FontCompatLoader compat = loader;
    public static final FontCompatLoader factory = loader;

    private FontHelper() {
    }

    /** The typeface at the given weight (1-1000). */
    public static Typeface create(Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    public static Typeface createWeighted(Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    public static Typeface withWeight(Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    public static Typeface createWeightStyle(Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    public static Typeface createWithWeight(Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    /**
     * Fails with Resources.NotFoundException from FontLoader.load when the font cannot be
     * retrieved; it never returns null.
     */
    public static Typeface load(Context context, int resId) {
        return FontLoader.load(context, resId);
    }
}
