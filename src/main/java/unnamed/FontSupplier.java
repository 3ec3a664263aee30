package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * The parameter search dialog's typefaces by kind: 0 the title (bold sans), 1 the row labels
 * (sans), 2 the search field and 3 the status line (mono). A font that fails to load falls back
 * to the default typeface.
 */
public final class FontSupplier implements ValueSupplier {
    public final ParameterSearchDialog dialog;
    public final int kind;

    public FontSupplier(ParameterSearchDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object get() {
        boolean mono = kind >= 2;
        Typeface base = FontLoader.load(dialog.requireContext(), mono ? R.font.chivo_mono : R.font.titillium_web);
        return AppGlobals.withWeight(base == null ? Typeface.DEFAULT : base, kind == 0 ? 700 : 400);
    }
}
