package unnamed;

import com.ecupulse.app.R;

/**
 * Values the custom snapshot trigger dialog builds on first use, by kind: 0 the snapshot settings
 * store, 1 and 2 the face of its bold and medium text (the weight is applied where it is used).
 */
public final class DialogLazyProvider implements ValueSupplier {
    public final CustomTriggerDialog dialog;
    public final int kind;

    public DialogLazyProvider(CustomTriggerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return new SnapshotSettingsStore(dialog.requireContext());
        }
        return FontLoader.loadFontWithFallback(dialog.requireContext(), R.font.titillium_web);
    }
}
