// Build copy: kind 2 (the media player's settings-list row, built only by SubSettingsAdapter, a copy of the
// player controls' internals that no app file builds) is left out; the whole class stands in
// pending/leftout/unnamed/ItemClickAction.java.
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import java.util.ArrayList;

/**
 * Click listener whose kind sets both the target's type and what position means: a page index for
 * a GaugeLayoutEditor, an entry index for a PerfFragment, and a cursor step for a
 * PullReviewFragment in any other kind.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final Object target;
    public final int position;
    public final int kind;

    public ItemClickAction(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GaugeLayoutEditor editor = (GaugeLayoutEditor) this.target;
                int page = this.position;
                // Clicking the current page or an index outside the page list does nothing;
                // otherwise the grid and then the pages bar are rebuilt.
                if (page != editor.currentPage && page >= 0 && page < editor.pages.size()) {
                    editor.currentPage = page;
                    editor.rebuildGrid();
                    editor.rebuildPagesBar();
                }
                return;
            case 1:
                PerfFragment perfFragment = (PerfFragment) this.target;
                PrefsStore prefsStore = perfFragment.slipRepo;
                if (prefsStore == null) {
                    // Kotlin lateinit guard: reading slipRepo before it is assigned throws
                    // UninitializedPropertyAccessException instead of yielding null.
                    Intrinsics.throwUninitializedPropertyAccessException("slipRepo");
                    throw null;
                }
                // The saved entries are copied into a mutable list, the one at position is
                // dropped, and the shorter list is saved before the slip parameters and the
                // connection's active parameters are refreshed; an out-of-range position changes
                // nothing.
                ArrayList entries = CollectionUtils2.toMutableList(prefsStore.loadSlipEntries());
                int i2 = this.position;
                if (i2 >= 0 && i2 < entries.size()) {
                    entries.remove(this.position);
                    PrefsStore prefsStore2 = perfFragment.slipRepo;
                    if (prefsStore2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("slipRepo");
                        throw null;
                    }
                    prefsStore2.saveSlipEntries(entries);
                    perfFragment.rebuildSlipParams();
                    ConnectionManager ecuConnectionManager = perfFragment.connectionManager;
                    if (ecuConnectionManager != null) {
                        ecuConnectionManager.refreshActiveParameters();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                        throw null;
                    }
                }
                return;
            default:
                PullReviewFragment reviewFragment = (PullReviewFragment) this.target;
                // Playback stops before the cursor moves by position steps.
                reviewFragment.stopPlayback();
                ReviewSeekBar reviewSeekBar = reviewFragment.trackStack;
                if (reviewSeekBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                    throw null;
                }
                reviewSeekBar.setCursorIndex(reviewSeekBar.cursorIndex + this.position);
                ReviewSeekBar reviewSeekBar2 = reviewFragment.trackStack;
                if (reviewSeekBar2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                    throw null;
                }
                SeriesBundle currentSeries = reviewSeekBar2.currentSeries();
                if (currentSeries == null || currentSeries.count <= 0) {
                    return;
                }
                ReviewSeekBar reviewSeekBar3 = reviewFragment.trackStack;
                if (reviewSeekBar3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                    throw null;
                }
                // The index is clamped to the current series, e.g. 10 with count 10 becomes 9, so
                // the xs and ys lookups use an index below count; with no series or an empty one
                // nothing is reported.
                int i7 = EcuPulseUtils.coerceInInt(reviewSeekBar3.cursorIndex, 0, currentSeries.count - 1);
                reviewFragment.updateCursor(i7, currentSeries.xs[i7], currentSeries.ys[i7], null);
                return;
        }
    }
}
