/*
 * Item click handler for a picker dialog: it passes the clicked list element to the callback and
 * then dismisses the dialog.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Collection;
import java.util.List;

public final class ItemPickListener implements AdapterView.OnItemClickListener {
    public final ItemSelectionListener callback;
    /**
     * items and dialog are Kotlin Ref holders read at click time, so the caller can fill in the
     * list and the shown dialog after building this listener.
     */
    public final Ref.ObjectRef dialog;
    public final Ref.ObjectRef items;

    public ItemPickListener(Ref.ObjectRef items, ItemSelectionListener callback, Ref.ObjectRef dialog) {
        this.items = items;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions outside the current list are ignored, and the dialog then stays open. A null
        // dialog is skipped after the callback has run.
        if (position >= 0 && position < ((Collection) this.items.element).size()) {
            Object item = ((List) this.items.element).get(position);
            this.callback.invoke(item);
            Dialog shownDialog = (Dialog) this.dialog.element;
            if (shownDialog != null) {
                shownDialog.dismiss();
                return;
            }
        }

    }
}
