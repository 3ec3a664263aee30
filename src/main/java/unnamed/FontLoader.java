package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads the app's bundled fonts (res/font). */
public final class FontLoader {
    private FontLoader() {
    }

    /** The font resource resId; a missing font is an error. */
    public static Typeface load(Context context, int resId) {
        Typeface typeface = ResourcesCompat.getFont(context, resId);
        if (typeface == null) {
            throw new Resources.NotFoundException("Font resource ID #0x" + Integer.toHexString(resId) + " could not be retrieved.");
        }
        return typeface;
    }

    public static Typeface get(Context context, int resId) {
        return load(context, resId);
    }

    public static Typeface getFont(Context context, int resId) {
        return load(context, resId);
    }

    public static Typeface loadFont(Context context, int resId) {
        return load(context, resId);
    }

    /** The font resource resId, or the default typeface when it cannot be loaded. */
    public static Typeface loadFontWithFallback(Context context, int resId) {
        try {
            Typeface typeface = ResourcesCompat.getFont(context, resId);
            return typeface != null ? typeface : Typeface.DEFAULT;
        } catch (Resources.NotFoundException e) {
            return Typeface.DEFAULT;
        }
    }
}
