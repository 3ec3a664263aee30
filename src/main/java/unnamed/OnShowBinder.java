/*
 * Attaches the confirm handler to a dialog's positive button once the dialog is shown, and passes
 * along the editor, the input field and the flag.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;

public final class OnShowBinder implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;
    public final boolean enabled;
    public final GaugeLayoutEditor model;
    public final EditText input;

    public OnShowBinder(AlertDialog alertDialog, GaugeLayoutEditor model, EditText input, boolean enabled) {
        this.alertDialog = alertDialog;
        this.enabled = enabled;
        this.model = model;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AlertDialog appAlertDialog = this.alertDialog;
        // AlertDialog has no buttons until it is shown, which is why this runs in onShow; -1 is
        // the positive button, and replacing its listener stops the automatic dismiss on click.
        appAlertDialog.getButton(-1).setOnClickListener(new ConfirmClickListener(appAlertDialog, this.model, this.input, this.enabled));
    }
}
