package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Keeps parents from intercepting a touch that starts on an enabled view. */
public final class TouchInterceptListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN; only a touch that starts on an enabled view blocks parent
        // interception.
        if (event.getActionMasked() == 0 && view.isEnabled()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
