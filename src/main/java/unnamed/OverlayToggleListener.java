/*
 * Handles one overlay checkbox for a segment parameter. It adds or removes the parameter's name in
 * the fragment's overlayChannels set, shows or hides the overlay view, and saves the whole set to
 * the "pulls_ui" preferences. It then has the fragment redraw its overlay and lanes. The set is
 * updated first, so both the saved copy and the redraw see the new choice.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import java.util.Set;

public final class OverlayToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PullReviewFragment fragment;
    public final SegmentSummary param;
    public final View overlayView;

    public OverlayToggleListener(PullReviewFragment fragment, SegmentSummary param, View overlayView) {
        this.fragment = fragment;
        this.param = param;
        this.overlayView = overlayView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = this.param.name;
        PullReviewFragment fragment = this.fragment;
        Set visibleParams = fragment.overlayChannels;
        if (isChecked) {
            // Adding a name that is already present, or removing one that is absent, leaves the
            // set unchanged.
            visibleParams.add(key);
        } else {
            visibleParams.remove(key);
        }
        // VISIBLE when checked, INVISIBLE otherwise
        int visibility = isChecked ? 0 : 4;
        this.overlayView.setVisibility(visibility);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences("pulls_ui", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("overlay_visible_params", fragment.overlayChannels);
        // apply writes to disk asynchronously, so the redraw below does not wait for storage.
        editor.apply();
        fragment.updateOverlayAndLanes();
    }
}
