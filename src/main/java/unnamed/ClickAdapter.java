package unnamed;

import android.view.View;

/** A click listener that runs an action (the kind tells which button made it; every kind runs the action once). */
public final class ClickAdapter implements View.OnClickListener {

    public final ValueSupplier action;
    public final int kind;

    public ClickAdapter(ValueSupplier action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.get();
    }
}
