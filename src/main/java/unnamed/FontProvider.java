/*
 * Supplies a font for the owner fragment each time get is called. Kind 0 loads chivo_mono and any
 * other kind loads titillium_web, both through FontLoader.
 */
package unnamed;

import com.ecupulse.app.R;

import java.text.SimpleDateFormat;

public final class FontProvider implements ValueSupplier {
    public final int kind;

    public final SnapshotDetailFragment owner;

    public FontProvider(SnapshotDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                SimpleDateFormat dateFormat = SnapshotDetailFragment.TIME_FORMAT;
                // The font is loaded with the owner's current context at call time, not when this
                // supplier is constructed.
                return FontLoader.get(owner.requireContext(), R.font.chivo_mono);
            }
            default: {
                SimpleDateFormat dateFormat = SnapshotDetailFragment.TIME_FORMAT;
                return FontLoader.get(owner.requireContext(), R.font.titillium_web);
            }
        }
    }
}
