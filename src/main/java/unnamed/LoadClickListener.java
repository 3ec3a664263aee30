package unnamed;

import android.view.View;

/** A profile card's LOAD button: runs the load only when the card allowed it (not active, no session running). */
public final class LoadClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final ValueSupplier action;

    public LoadClickListener(boolean enabled, ValueSupplier action) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (enabled) {
            action.get();
        }
    }
}
