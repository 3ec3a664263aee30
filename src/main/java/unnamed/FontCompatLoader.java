/*
 * Turns a base typeface into one of a given weight, and loads font resources. Every weight method
 * ends in createWeighted, which ignores the context and hands base and weight to
 * AppGlobals.withWeight; overriding createWeighted in a subclass therefore changes them all.
 * loadFromResource ignores resources and fileName and asks ResourcesCompat for the font by id.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Makes weighted typefaces on every API level (FontHelper holds the shared instance). */
public class FontCompatLoader {
    /** The typeface at the given weight (1-1000). */
    public Typeface createWeighted(Context context, Typeface base, int weight) {
        return AppGlobals.withWeight(base, weight);
    }

    /**
     * Each of the methods below only forwards to createWeighted with the same arguments.
     */
    public Typeface create(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface createWeightedTypeface(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface createWeightTypeface(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface createWeight(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface createWithWeight(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface createWeightStyle(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface applyWeight(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface loadWeighted(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface loadWeight(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    public Typeface load(Context context, Typeface base, int weight) {
        return createWeighted(context, base, weight);
    }

    /** The font resource resId, or null when it cannot be loaded. */
    public Typeface loadFromResource(Context context, Resources resources, int resId, String fileName) {
        try {
            // getFont is nullable, so null can come back here as well as from the catch; callers
            // must check for it.
            return ResourcesCompat.getFont(context, resId);
        } catch (Resources.NotFoundException e) {
            // An unknown resource id gives null instead of an exception.
            return null;
        }
    }
}
