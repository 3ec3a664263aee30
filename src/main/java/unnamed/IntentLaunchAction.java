package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class IntentLaunchAction extends DismissingClickListener {

    public final Intent intent;
    public final Fragment fragment;

    /**
     * The intent is started from fragment when the dialog is confirmed.
     */
    public IntentLaunchAction(Intent intent, Fragment fragment) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        // A null intent makes confirming a no-op.
        if (this.intent != null) {
            fragment.startActivity(this.intent);
        }
    }
}
