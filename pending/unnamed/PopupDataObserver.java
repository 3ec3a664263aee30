/*
 * Keeps a popup in step with its adapter's data. A data change shows the popup again only while
 * its window is already showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataObserver extends DataSetObserver {
    public final PopupAnchor popup;

    public PopupDataObserver(PopupAnchor popupAnchor) {
        this.popup = popupAnchor;
    }

    @Override
    public final void onChanged() {
        PopupAnchor popupAnchor = this.popup;
        // The showing check stops a data change from opening a popup that is currently hidden.
        if (popupAnchor.popupWindow.isShowing()) {
            popupAnchor.show();
        }
    }

    @Override
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
