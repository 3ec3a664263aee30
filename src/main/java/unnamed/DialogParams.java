/*
 * Gathers every setting for one dialog before it is built: icon and title or header view, message,
 * three buttons with their listeners, a key listener, a list given as items or an adapter, and a
 * custom view.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Holds all state for the dialog being configured.
 */
public final class DialogParams {
    public Drawable icon;
    public CharSequence title;
    public View headerView;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public DialogInterface.OnKeyListener keyListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemsListener;
    public View customView;
    public boolean checked;
    /**
     * Starts at -1, which lies outside any valid item index.
     */
    public int checkedItem = -1;
    public final ContextThemeWrapper dialogContext;
    public boolean cancelable;
    public final LayoutInflater inflater;

    public DialogParams(ContextThemeWrapper dialogContext) {
        this.dialogContext = dialogContext;
        // Dialogs can be cancelled unless a caller turns this off.
        cancelable = true;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE; taking the inflater from the
        // themed dialog context makes inflated views use the dialog theme.
        inflater = (LayoutInflater) dialogContext.getSystemService("layout_inflater");
    }
}
