/*
 * Holds either a given Typeface with style 0, or only a style number with no typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceSpec {
    
    public final Typeface typeface;
    public final int style;

    public TypefaceSpec(Typeface typeface) {
        super();
        this.typeface = typeface;
        this.style = 0;
    }

    public TypefaceSpec(int style) {
        super();
        this.typeface = null;
        this.style = style;
    }
}
