/*
 * Dialog fragment that returns a preset dialog when one is set, otherwise a lazily built empty
 * AlertDialog, and forwards cancellation to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialogFragment extends BaseDialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog existing = dialog;
        if (existing == null) {
            // Reached only with no preset dialog; the fragment stops showing a dialog itself, and
            // the AlertDialog is built once and reused on later calls.
            setShowsDialog(false);
            if (alertDialog == null) {
                Context context = getContext();
                ListUtils.checkNotNull(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            return alertDialog;
        }
        return existing;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
