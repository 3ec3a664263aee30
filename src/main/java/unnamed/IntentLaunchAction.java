package unnamed;

import android.content.Intent;

public final class IntentLaunchAction extends DismissingClickListener {

    public final Intent intent;

    /**
     * dismissListener is not stored.
     */
    public IntentLaunchAction(Intent intent, DismissListener dismissListener) {
        this.intent = intent;
    }

    @Override
    public final void onConfirm() {
        // A null intent makes confirming a no-op.
        if (this.intent != null) {
            throw null;
        }
    }
}
