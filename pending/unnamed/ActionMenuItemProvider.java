/*
 * Supplies popup forwarding for one of two targets, picked by the constructor used: kind 0 wraps
 * an ActionMenuItemView and kind 1 wraps an OverflowButton. Each overridden method switches on
 * kind, so the PopupForwardingListener base calls back into the branch for the current target.
 * getPopup finds the current popup through the target's host. onForwardingStarted decides whether
 * forwarding may begin. dismissPopup is changed only for kind 1.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemProvider extends PopupForwardingListener {
    /**
     * 0 when built from an ActionMenuItemView, 1 when built from two OverflowButtons; each switch
     * treats any value other than its explicit case as the other kind.
     */
    public final int kind;
    public final View target;

    public ActionMenuItemProvider(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.target = actionMenuItemView;
    }

    @Override
    public final DialogHandle getPopup() {
        DialogHandle popup;
        switch (this.kind) {
            case 0:
                // Either link in the chain, the callback or its host, may be null, and then no
                // popup is reported.
                LogSettings logSettings = ((ActionMenuItemView) this.target).mPopupCallback;
                if (logSettings != null) {
                    PopupHost popupHost = ((ActionPopupCallback) logSettings).settings.actionHost;
                    popup = popupHost != null ? popupHost.getPopup() : null;
                    return popup;
                }
                return null;
            default:
                PopupHost popupHost2 = ((OverflowButton) this.target).holder.host;
                if (popupHost2 != null) {
                    popup = popupHost2.getPopup();
                    return popup;
                }
                return null;
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        boolean matches;
        switch (this.kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.target;
                MenuItemInvoker itemInvoker = actionMenuItemView.mItemInvoker;
                // Forwarding starts only when the invoker accepts this item's data and its popup
                // is already showing; otherwise the base listener gets false.
                if (itemInvoker != null && itemInvoker.matches(actionMenuItemView.mItemData)) {
                    DialogHandle popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        matches = true;
                        return matches;
                    }
                }
                matches = false;
                return matches;
            default:
                ((OverflowButton) this.target).holder.reset();
                return true;
        }
    }

    @Override
    public final boolean dismissPopup() {
        switch (this.kind) {
            case 1:
                ButtonHolder buttonHolder = ((OverflowButton) this.target).holder;
                // Returns false without showing anything when a popup view already exists;
                // otherwise it shows the holder's popup and reports true.
                if (buttonHolder.popupView != null) {
                    return false;
                }
                buttonHolder.show();
                return true;
            default:
                return super.dismissPopup();
        }
    }

    /**
     * The second button becomes the view the base listener watches, while the first is the target
     * whose holder is used.
     */
    public ActionMenuItemProvider(OverflowButton overflowButton, OverflowButton overflowButton2) {
        super(overflowButton2);
        this.kind = 1;
        this.target = overflowButton;
    }
}
