/*
 * Chooses a scroll feedback delegate for a NestedScrollView: PlatformScrollFeedback on API 35 and
 * later, otherwise an ElmInitializer built with 20.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackHelper {
    public final ScrollFeedbackDelegate helper;

    public ScrollFeedbackHelper(NestedScrollView nestedScrollView) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.helper = new PlatformScrollFeedback(nestedScrollView);
        } else {
            this.helper = new ElmInitializer(20);
        }
    }
}
