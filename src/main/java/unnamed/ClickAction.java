package unnamed;

import android.view.View;

/**
 * Runs an action when its view is clicked.
 */
public final class ClickAction implements View.OnClickListener {
    public final ValueSupplier action;
    public final int kind;

    public ClickAction(ValueSupplier action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.get();
    }
}
