/*
 * Scroll listener for a popup's list. When the list starts a touch drag, it cancels the anchor's
 * pending scroll runnable and runs it at once instead. onScroll does nothing.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final PopupAnchor anchor;

    public PopupScrollListener(PopupAnchor anchor) {
        this.anchor = anchor;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisible, int visibleCount, int totalCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int state) {
        int scrollState = state;
        PopupAnchor anchor = this.anchor;
        ScrollRunnable runnable = anchor.scrollRunnable;
        PopupWindow popupWindow = anchor.popup;
        // 1 is SCROLL_STATE_TOUCH_SCROLL. The runnable is skipped when the popup's input method
        // mode is 2 (INPUT_METHOD_NOT_NEEDED) or when the popup has no content view.
        if (scrollState == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
            // The posted copy is removed first so the runnable does not run a second time later.
            anchor.handler.removeCallbacks(runnable);
            runnable.run();
        }
    }
}
