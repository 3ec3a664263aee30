/*
 * Reacts to its ActionProvider's visibility callback by reaching the menu of the MenuEntry held in
 * menuItem. It then sets that menu's actionProviderVisible flag and calls
 * setVisibleInternal(true).
 */
package unnamed;

import android.view.ActionProvider;

/**
 * Marks the owning menu as changed when the {@link ActionProvider}'s visibility changes.
 */
public final class MenuActionVisibilityListener implements ActionProvider.VisibilityListener {
    /**
     * Null after construction. Until it is set, with a MenuEntry as its value, callbacks do
     * nothing.
     */
    public TypedHolder menuItem;

    @androidx.annotation.NonNull
    public final ActionProvider provider;

    public MenuActionVisibilityListener(@androidx.annotation.NonNull MenuOwner host, @androidx.annotation.NonNull ActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean isVisible) {
        TypedHolder item = menuItem;
        if (item != null) {
            MenuModel menu = ((MenuEntry)item.value).menu;
            menu.actionProviderVisible = true;
            menu.setVisibleInternal(true);
        }
    }
}
