/*
 * Calls FieldRowFactory.parseAndCommit with the same three values that CommitOnEditorAction takes,
 * so both commit paths work on the same committed reference.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;

/** Commits a row's number when its field loses focus. */
public final class CommitOnFocusLost implements View.OnFocusChangeListener {
    public final ItemSelectionListener listener;
    public final Ref.ObjectRef committed;
    public final EditText field;

    public CommitOnFocusLost(ItemSelectionListener listener, Ref.ObjectRef committed, EditText field) {
        this.listener = listener;
        this.committed = committed;
        this.field = field;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing.
        if (!hasFocus) {
            FieldRowFactory.parseAndCommit(listener, committed, field);
        }
    }
}
