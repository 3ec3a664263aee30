/*
 * Applies an index chosen on the review screen to PullReviewFragment. Kind 0 only refreshes the
 * table, and kind 1 picks a view mode. Kind 2 switches the track axis between RPM and time. Any
 * other kind toggles the WOT filter. Each branch ends with the redraws that depend on the setting
 * it changed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Selection callback for the pull review screen. Kind fixes which setting the selected index
 * controls, and every case returns Unit.INSTANCE.
 */
public final class ModeToggleListener implements ItemSelectionListener {
    public final int kind;
    public final PullReviewFragment view;

    public ModeToggleListener(PullReviewFragment pullReviewFragment, int i) {
        this.kind = i;
        this.view = pullReviewFragment;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unitValue = Unit.INSTANCE;
        PullReviewFragment pullReviewFragment = this.view;
        // A null index throws NullPointerException on unboxing in every branch.
        Integer num = (Integer) obj;
        switch (i) {
            case 0:
                PullReviewFragment pullReviewFragment2 = pullReviewFragment;
                num.intValue();
                pullReviewFragment2.updateTable();
                return unitValue;
            case 1:
                // The index must lie within ViewMode.VALUES, or the list lookup throws.
                pullReviewFragment.setViewMode((ViewMode) ViewMode.VALUES.get(num.intValue()));
                return unitValue;
            case 2:
                // Index 0 selects the RPM axis and any other index selects time. The flag is
                // stored before trackStack is checked, so it stays changed even if the throw below
                // fires.
                pullReviewFragment.axisRpmOn = num.intValue() == 0;
                ReviewSeekBar reviewSeekBar = pullReviewFragment.trackStack;
                if (reviewSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                    throw null;
                }
                reviewSeekBar.setAxisMode(pullReviewFragment.axisRpmOn ? AxisMode.RPM : AxisMode.TIME);
                pullReviewFragment.updateWotBand();
                pullReviewFragment.updateGhostNudgeVisibility();
                pullReviewFragment.updateCaption();
                return unitValue;
            default:
                // Only index 1 enables the WOT filter. The table is refreshed last, after the
                // graph, caption, band and scatter.
                pullReviewFragment.wotOnly = num.intValue() == 1;
                ReviewSeekBar reviewSeekBar2 = pullReviewFragment.trackStack;
                if (reviewSeekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                    throw null;
                }
                reviewSeekBar2.setWotFilter(pullReviewFragment.wotOnly);
                pullReviewFragment.updateOverlayGraph();
                pullReviewFragment.updateCaption();
                pullReviewFragment.updateWotBand();
                pullReviewFragment.updateScatter();
                pullReviewFragment.updateTable();
                return unitValue;
        }
    }
}
