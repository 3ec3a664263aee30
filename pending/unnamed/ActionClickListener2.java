package unnamed;

import android.view.View;

import java.text.SimpleDateFormat;

/**
 * Every case calls the action exactly once. Cases 3, 4 and 17 only read a static field first.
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
        switch (this.which) {
            case 3:
            case 4: {
                // touches the static state before running the action
                boolean shown = ViewState.shown;
                this.action.invoke();
                return;
            }
            case 17: {
                // touches the shared formatter before running the action
                SimpleDateFormat format = DateFormats.DATE_FORMAT;
                this.action.invoke();
                return;
            }
            // Any other value of which just runs the action.
            default: {
                this.action.invoke();
                return;
            }
        }
    }
}
