/*
 * Click listener that sends a garage host fragment to its CONNECT tab. Every mode value takes a
 * branch that makes the same selectTab call, so each click selects CONNECT whatever mode was
 * given.
 */
package unnamed;

import android.view.View;

import com.ecupulse.app.ui.shell.GarageHostFragment;

public final class GarageClickListener implements View.OnClickListener {
    public final int mode;
    public final GarageHostFragment fragment;

    public GarageClickListener(GarageHostFragment garageHostFragment, int i) {
        this.mode = i;
        this.fragment = garageHostFragment;
    }

    @Override
    public final void onClick(View view) {
        AppTab tab = AppTab.CONNECT;
        switch (this.mode) {
            case 0:
                this.fragment.selectTab(tab);
                break;
            default:
                this.fragment.selectTab(tab);
                break;
        }
    }
}
