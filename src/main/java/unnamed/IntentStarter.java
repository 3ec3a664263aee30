/*
 * Confirm action that starts an intent for a result from the given activity, and does nothing when
 * the intent is null.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

public final class IntentStarter extends DismissingClickListener {

    public final Intent intent;
    public final GoogleApiActivity activity;

    public IntentStarter(Intent intent, GoogleApiActivity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        final Intent intent = this.intent;
        if (intent != null) {
            // Request code 2 is what the activity receives with the result.
            activity.startActivityForResult(intent, 2);
        }
    }
}
