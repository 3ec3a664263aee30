/*
 * Once the confirm dialog is dismissed, clears the hold-to-confirm button's reference to it, so
 * the button no longer points at a closed dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class EditorDismissListener implements DialogInterface.OnDismissListener {
    public final HoldToConfirmButton owner;

    public EditorDismissListener(HoldToConfirmButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HoldToConfirmButton holdButton = this.owner;
        holdButton.confirmDialog = null;
    }
}
