/*
 * Supplies one value for a formula editor fragment, chosen by kind: 0 reruns validation and
 * returns Unit, 1 builds a ChannelRepository from the fragment's context, 2 loads one font
 * resource, and any other kind loads a second. Kinds 1 and above call requireContext, so they need
 * the fragment to be attached.
 */
package unnamed;

import kotlin.Unit;
import com.ecupulse.app.R;

public final class StringFontProvider implements ValueSupplier {
    public final int kind;
    public final FormulaEditorFragment fragment;

    public StringFontProvider(FormulaEditorFragment formulaEditorFragment, int i) {
        this.kind = i;
        this.fragment = formulaEditorFragment;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        FormulaEditorFragment formulaEditorFragment = this.fragment;
        switch (i) {
            case 0:
                formulaEditorFragment.updateValidation();
                return Unit.INSTANCE;
            case 1:
                ChannelRepository channelSpec = ChannelRepository.INSTANCE;
                return ChannelRepository.create(formulaEditorFragment.requireContext());
            case 2:
                return FontLoader.load(formulaEditorFragment.requireContext(), R.font.titillium_web);
            default:
                return FontLoader.load(formulaEditorFragment.requireContext(), R.font.chivo_mono);
        }
    }
}
