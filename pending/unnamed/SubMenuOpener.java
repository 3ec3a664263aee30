/*
 * Runs as a deferred task that first closes the menu of the given presenter level, then opens the
 * chosen item's submenu when the item can show one.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class SubMenuOpener implements Runnable {
    public final ContractResult host;
    public final MenuBuilder callback;
    public final MenuLevel menuPresenter;
    public final MenuItemImpl menuItem;

    public SubMenuOpener(ContractResult host, MenuLevel menuPresenter, MenuItemImpl menuItem, MenuBuilder callback) {
        this.host = host;
        this.menuPresenter = menuPresenter;
        this.menuItem = menuItem;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ListPopupMarker listPopupMarker = (ListPopupMarker) this.host.owner;
        MenuLevel level = this.menuPresenter;
        if (level != null) {
            // The owner's closingSubMenu flag is true only for the duration of this close(false)
            // call and is reset right after it.
            listPopupMarker.closingSubMenu = true;
            level.menu.close(false);
            listPopupMarker.closingSubMenu = false;
        }
        // Disabled items and items without a submenu get nothing beyond the close above.
        if (this.menuItem.isEnabled() && this.menuItem.hasSubMenu()) {
            this.callback.performItemAction(this.menuItem, null, 4);
        }
    }
}
