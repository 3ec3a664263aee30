/*
 * Adapts a ValueSupplier to an Android click handler: onClick ignores the clicked view, calls
 * get() on the supplier and drops the returned value.
 */
package unnamed;

import android.view.View;

/**
 * Every case calls the action exactly once.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int which;
    public final ValueSupplier action;

    public ActionClickListener2(final ValueSupplier action, final int which) {
        this.which = which;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        // The which code only picks a branch; 3, 4, 17 and any other value run the same body, so
        // changing which changes nothing.
        switch (this.which) {
            case 3:
            case 4: {
                this.action.get();
                return;
            }
            case 17: {
                this.action.get();
                return;
            }
            default: {
                this.action.get();
                return;
            }
        }
    }
}
