package unnamed;

import android.app.Dialog;

/**
 * The alert dialog that a list of items belongs to, for the items' click listener.
 */
public final class DialogWrapper {
    public final Dialog dialog;

    public DialogWrapper(Dialog dialog) {
        this.dialog = dialog;
    }
}
