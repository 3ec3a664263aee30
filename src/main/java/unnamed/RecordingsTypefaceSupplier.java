package unnamed;

import com.ecupulse.app.R;

/** The recordings list's faces, loaded on first use: 0 the words face, 1 the numeral face. */
public final class RecordingsTypefaceSupplier implements ValueSupplier {
    public final RecordingsListFragment fragment;
    public final int kind;

    public RecordingsTypefaceSupplier(RecordingsListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return FontLoader.load(this.fragment.requireContext(), this.kind == 0 ? R.font.titillium_web : R.font.chivo_mono);
    }
}
