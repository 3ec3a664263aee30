/*
 * Forwards a PopupWindow dismissal to the ScreenshotLoader given at construction by calling its
 * onPopupDismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ScreenshotLoader target;

    public PopupDismissListener(ScreenshotLoader target) {
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        target.onPopupDismissed();
    }
}
