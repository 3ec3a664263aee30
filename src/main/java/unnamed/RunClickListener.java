package unnamed;

import android.view.View;

/**
 * Clicks of the run detail screen: without a session, the back control (the navigator closes the
 * detail); with a GoPro session id, the clip's secondary action (RENDER OVERLAY / RE-RENDER), which
 * is dev-only like every GoPro entry point.
 */
public final class RunClickListener implements View.OnClickListener {
    public final RunDetailFragment fragment;
    public final String sessionId;

    public RunClickListener(RunDetailFragment fragment) {
        this(fragment, null);
    }

    public RunClickListener(RunDetailFragment fragment, String sessionId) {
        this.fragment = fragment;
        this.sessionId = sessionId;
    }

    @Override
    public final void onClick(View view) {
        if (sessionId != null) {
            throw new IllegalStateException("GoPro is dev-only");
        }
        RunNavigator nav = fragment.navigator;
        if (nav != null) {
            nav.navigateBack();
        }
    }
}
