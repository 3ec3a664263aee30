/*
 * Seek bar listener that, when the user drags, stops review playback and moves the track cursor to
 * the matching fraction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.SeekBar;

public final class TrackSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PullReviewFragment owner;

    public TrackSeekListener(PullReviewFragment pullReviewFragment) {
        this.owner = pullReviewFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-initiated changes pass; progress set from code is ignored.
        if (z) {
            PullReviewFragment pullReviewFragment = owner;
            pullReviewFragment.stopPlayback();
            ReviewSeekBar reviewSeekBar = pullReviewFragment.trackStack;
            // trackStack must be assigned before the user drags, or
            // UninitializedPropertyAccessException is thrown.
            if (reviewSeekBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                throw null;
            }
            // Assumes a range of 0 to 1000, so progress 250 gives a cursor fraction of 0.25.
            reviewSeekBar.setCursorFraction(((float) i) / 1000.0f);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
