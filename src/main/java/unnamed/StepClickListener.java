package unnamed;

import android.view.View;

/** The review's previous/next sample buttons (kind 3): moves the cursor by step samples. */
public final class StepClickListener implements View.OnClickListener {
    public final int step;
    public final int kind;
    public final PullReviewFragment fragment;

    public StepClickListener(int step, int kind, PullReviewFragment fragment) {
        this.step = step;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ReviewSeekBar stack = fragment.trackStack;
        if (stack == null) {
            return;
        }
        // The setter does not notify, so the cursor panel is told explicitly.
        stack.setCursorIndex(stack.cursorIndex + step);
        stack.notifyCursorChanged();
    }
}
