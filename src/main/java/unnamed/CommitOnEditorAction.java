/*
 * Passes the listener, the shared committed reference and the field to
 * FieldRowFactory.parseAndCommit on every editor action, whatever the actionId or event.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/** Commits a row's number on the keyboard's done action; the keyboard then closes as usual. */
public final class CommitOnEditorAction implements TextView.OnEditorActionListener {
    public final ItemSelectionListener listener;
    public final Ref.ObjectRef committed;
    public final EditText field;

    public CommitOnEditorAction(ItemSelectionListener listener, Ref.ObjectRef committed, EditText field) {
        this.listener = listener;
        this.committed = committed;
        this.field = field;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        FieldRowFactory.parseAndCommit(listener, committed, field);
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
