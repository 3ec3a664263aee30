package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/** Makes a typeface of a given weight (1 to 1000) from a base typeface. */
public interface FontResolver {
    Typeface resolveWithWeight(Context context, Typeface base, int weight);
}
