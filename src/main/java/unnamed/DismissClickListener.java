/*
 * Click listener that runs a supplier and then dismisses its dialog; the supplier's return value
 * is discarded.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final ValueSupplier action;
    public final AlertDialog dialog;

    public DismissClickListener(ValueSupplier action, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches run the same steps in the same order, so kind has no effect on behaviour.
        switch (this.kind) {
            case 0:
                this.action.get();
                this.dialog.dismiss();
                return;
            default:
                this.action.get();
                this.dialog.dismiss();
                return;
        }
    }
}
