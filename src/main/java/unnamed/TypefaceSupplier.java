package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.ecupulse.app.R;

/**
 * A screen's faces, loaded on first use: 0 body text, 1 labels, 2 headings (the words face at
 * weights 400, 700 and 900), 3 captions and 4 badges (the numeral face at 400 and 700).
 */
public final class TypefaceSupplier implements ValueSupplier {
    public final Fragment owner;
    public final int kind;

    public TypefaceSupplier(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Context context = owner.requireContext();
        switch (kind) {
            case 0:
                return weighted(load(context, R.font.titillium_web, Typeface.DEFAULT), 400);
            case 1:
                return weighted(load(context, R.font.titillium_web, Typeface.DEFAULT), 700);
            case 2:
                return weighted(load(context, R.font.titillium_web, Typeface.DEFAULT), 900);
            case 3:
                return weighted(load(context, R.font.chivo_mono, Typeface.MONOSPACE), 400);
            default:
                return weighted(load(context, R.font.chivo_mono, Typeface.MONOSPACE), 700);
        }
    }

    /** A font resource, or the fallback face when it cannot be loaded. */
    public static Typeface load(Context context, int font, Typeface fallback) {
        try {
            Typeface face = ResourcesCompat.getFont(context, font);
            return face != null ? face : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The face at a weight; before API 28 only regular and bold exist. */
    public static Typeface weighted(Typeface face, int weight) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Typeface.create(face, weight, false);
        }
        return Typeface.create(face, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
