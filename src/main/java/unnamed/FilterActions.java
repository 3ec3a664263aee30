/*
 * Runs one action against the pulls list fragment, chosen by the id fixed at construction: closing
 * the review, loading a display or a monospace typeface, resetting the filters, or arming the
 * auto-log trigger. Ids 0 and 3 do the same thing. The reset branch writes the fragment's three
 * filter fields before it updates the label and segment and then calls applyFilters. The default
 * branch casts the hosting activity's Application to the app class, so it needs that class to be
 * the application.
 */
package unnamed;

import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

/**
 * The id picks one fragment action. Every branch except the two font loaders returns
 * Unit.INSTANCE.
 */
public final class FilterActions implements ValueSupplier {
    public final int id;
    public final PullsListFragment fragment;

    public FilterActions(PullsListFragment pullsListFragment, int i) {
        this.id = i;
        this.fragment = pullsListFragment;
    }

    @Override
    public final Object get() {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0: {
                this.fragment.closeReview();
                return unit;
            }
            case 1: {
                Context ctx = this.fragment.requireContext();
                Typeface typeface = FontLoader.load(ctx, R.font.titillium_web);
                // A null from the loader falls back to Typeface.DEFAULT, so this branch never
                // returns null.
                if (typeface == null) {
                    typeface = Typeface.DEFAULT;
                }
                return typeface;
            }
            case 2: {
                Context ctx = this.fragment.requireContext();
                Typeface typeface = FontLoader.load(ctx, R.font.chivo_mono);
                // The same fallback, but to the platform monospace face.
                if (typeface == null) {
                    typeface = Typeface.MONOSPACE;
                }
                return typeface;
            }
            case 3: {
                this.fragment.closeReview();
                return unit;
            }
            case 4: {
                this.fragment.filter = FilterMode.ALL;
                this.fragment.sourceFilter = null;
                // All three filter fields are cleared before applyFilters runs, so it reads the
                // reset state.
                this.fragment.unspecifiedSourceOnly = false;

                TextView textView = this.fragment.sourceFilterLabel;
                PaintFactory.setTextResource(textView, R.string.lint_ui_source_all_a4f6ba);
                SegmentedControl segmentedControl = this.fragment.segmentControl;
                // Index 0 is the first segment, shown together with FilterMode.ALL.
                segmentedControl.setSelectedIndex(0);
                this.fragment.applyFilters();
                return unit;
            }
            default: {
                Application applicationContext1 = this.fragment.requireActivity().getApplication();
                EcuPulseApp app = (EcuPulseApp) applicationContext1;
                // The trigger is armed before the connection state is read, so it is set whichever
                // message follows.
                app.getPullEngine().setAutoLogArmed(true);

                Application applicationContext2 = this.fragment.requireActivity().getApplication();
                EcuPulseApp app2 = (EcuPulseApp) applicationContext2;
                ActiveProfileState value = app2.getSettingsStore().connectionState();

                // Any of the three connected state kinds gets the auto-record message; every other
                // state, null included (instanceof is false for null), gets the
                // wait-for-connection message.
                String str = !(value instanceof DeviceConnected) && !(value instanceof StaleState) && !(value instanceof ConnectedEcu)
                        ? "WOT trigger armed — it records once the car is connected and you go full throttle"
                        : "WOT trigger armed — a full-throttle run will record automatically";

                View anchorView = this.fragment.getView();
                // getView is null when the fragment has no view, and the snackbar is then skipped;
                // -1 is Snackbar.LENGTH_SHORT.
                if (anchorView != null) {
                    com.google.android.material.snackbar.Snackbar.make(anchorView, str, -1).show();
                }
                return unit;
            }
        }
    }
}
