package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

/**
 * OnClickListener that runs {@link #onConfirm()}, ignores an ActivityNotFoundException
 * from it and always dismisses the dialog.
 */
public abstract class DismissingClickListener implements DialogInterface.OnClickListener {
    /**
     * Runs when the button is clicked. Exceptions other than ActivityNotFoundException still
     * propagate, after the dialog has been dismissed.
     */
    public abstract void onConfirm();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            onConfirm();
        } catch (ActivityNotFoundException ignored) {
            // Emulator check; its result is not used.
            Build.FINGERPRINT.contains("generic");
        } finally {
            // In finally so the dialog closes whether onConfirm returns normally or throws.
            dialog.dismiss();
        }
    }
}
