package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * The back handler of a screen with a detail pane, chosen by kind: 3 closes the PERF run detail,
 * 4 closes the pull review, 5 closes a settings detail, 6 steps back in the video recordings pane.
 * Kinds 3 to 5 start disabled and are enabled while their detail is open; kind 6 starts enabled and
 * passes the press on when the video screen has nothing to close.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target) {
        super(kind == 6);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 3:
                ((PerfFragment) target).hideDetail();
                return;
            case 4:
                ((PullsListFragment) target).closeReview();
                return;
            case 5: {
                SetupFragment setup = (SetupFragment) target;
                Fragment detail = setup.getChildFragmentManager().findFragmentById(setup.detailId);
                if (detail != null) {
                    setup.getChildFragmentManager().beginTransaction().remove(detail).commit();
                }
                setup.detailContainer.setVisibility(View.GONE);
                setup.listContainer.setVisibility(View.VISIBLE);
                setEnabled(false);
                return;
            }
            default: {
                VideoRecordingFragment video = (VideoRecordingFragment) target;
                if (!video.handleBackPress()) {
                    // Nothing to close here: hand the press to the next handler.
                    setEnabled(false);
                    video.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                }
            }
        }
    }
}
