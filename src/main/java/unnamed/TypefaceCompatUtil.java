package unnamed;

import android.graphics.Typeface;
import android.os.Build;

public final class TypefaceCompatUtil {
    private TypefaceCompatUtil() {
    }

    /** The family at the given weight (API 28+); bold for 600 and up before that. */
    public static Typeface create(Typeface family, int weight) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Typeface.create(family, weight, false);
        }
        return Typeface.create(family, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
