/*
 * Runnable bound to a BackHandler whose id picks one of two jobs. Id 0 flushes pending panel-menu
 * invalidations. Any other id shows the action-mode popup and fades its view in.
 */
package unnamed;

import android.view.View;

public final class PopupShowTask implements Runnable {
    public final int id;
    public final BackHandler handler;

    public PopupShowTask(BackHandler backHandler, int i) {
        this.id = i;
        this.handler = backHandler;
    }

    @Override
    public final void run() {
        int i = this.id;
        BackHandler backHandler = this.handler;
        switch (i) {
            case 0:
                // invalidatePanelFeatures is a bit mask of pending requests: bit 1 invalidates
                // panel 0, and bit 4096 invalidates panel 108.
                if ((backHandler.invalidatePanelFeatures & 1) != 0) {
                    backHandler.invalidatePanelMenu(0);
                }
                if ((backHandler.invalidatePanelFeatures & 4096) != 0) {
                    backHandler.invalidatePanelMenu(108);
                }
                // Clearing the flag and the mask after the flush lets the next request post a new
                // task.
                backHandler.invalidatePanelPosted = false;
                backHandler.invalidatePanelFeatures = 0;
                return;
            default:
                backHandler.actionModePopup.showAtLocation(backHandler.actionModeView, 55, 0, 0);
                // Any running fade is cancelled first, so two animators never drive the view's
                // alpha at once.
                PropertyAnimator fadeAnim = backHandler.fadeAnim;
                if (fadeAnim != null) {
                    fadeAnim.cancel();
                }
                // The fade runs only when the sub-decor is installed and laid out. Otherwise the
                // view is shown at once at full alpha.
                if (backHandler.subDecorInstalled) {
                    View subDecor = backHandler.subDecor;
                    if (subDecor != null && subDecor.isLaidOut()) {
                        backHandler.actionModeView.setAlpha(0.0f);
                        PropertyAnimator a = ViewHelpers.animate(backHandler.actionModeView);
                        a.alpha(1.0f);
                        backHandler.fadeAnim = a;
                        a.setListener(new AnimationEndListener(0, this));
                        return;
                    }
                }
                backHandler.actionModeView.setAlpha(1.0f);
                backHandler.actionModeView.setVisibility(0);
                return;
        }
    }
}
