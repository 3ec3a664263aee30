/*
 * Handles a tap on a dialog list row by passing the row position and the wrapped dialog to the
 * owner's itemsListener. It then dismisses the dialog unless the owner's checked flag is set,
 * which keeps the dialog open after the tap.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams owner;
    public final DialogWrapper dialogRef;

    public DialogItemClickListener(DialogParams owner, DialogWrapper dialogRef) {
        this.owner = owner;
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogInterface.OnClickListener itemsListener = this.owner.itemsListener;
        itemsListener.onClick(this.dialogRef.dialog, i);
        if (!this.owner.checked) {
            this.dialogRef.dialog.dismiss();
        }
    }
}
