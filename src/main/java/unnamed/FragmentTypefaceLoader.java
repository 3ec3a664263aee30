package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * The typefaces of the voice controls screen, loaded on first use: kind 0 the bold (700) label
 * face, any other kind the regular body face, both from titillium_web.
 */
public final class FragmentTypefaceLoader implements ValueSupplier {
    public final VoiceControlsFragment fragment;
    public final int kind;

    public FragmentTypefaceLoader(VoiceControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Typeface base = FontLoader.loadFontWithFallback(fragment.requireContext(), R.font.titillium_web);
        return AppGlobals.withWeight(base, kind == 0 ? 700 : 400);
    }
}
