/*
 * Decides whether a given menu item passes a caller-defined test.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface ParameterFilter {
    boolean matches(MenuItemImpl item);
}
