package unnamed;

import android.view.View;

/** Runs an action on a long click and consumes the click. */
public final class LongClickAdapter implements View.OnLongClickListener {
    public final int kind;
    public final ValueSupplier action;

    public LongClickAdapter(int kind, ValueSupplier action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public boolean onLongClick(View view) {
        action.get();
        return true;
    }
}
