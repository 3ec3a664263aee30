/*
 * Callback for a MenuBuilder: one method reports a selected MenuItem, the other an updated
 * MenuItemImpl.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface MenuActionListener {
    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuUpdated(MenuBuilder menuBuilder, MenuItemImpl menuItemImpl);
}
