package unnamed;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;

/**
 * The back handler of a full-screen dialog, by kind: 1 the dashboard layout editor, which asks
 * before dropping unsaved edits and then closes. It starts enabled or not as its owner asks.
 */
public final class DismissListener extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public DismissListener(int kind, Object owner, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        GaugeLayoutEditor editor = (GaugeLayoutEditor) owner;
        GaugeLayoutEditor.confirmDiscard(editor, () -> {
            editor.dismiss();
            return Unit.INSTANCE;
        });
    }
}
