package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;
import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper host;
    public final ActionMenuItem menuItem;

    /**
     * One menu item is built up front from the toolbar's context and toolbar.mTitle and is reused for
     * every click.
     */
    public ToolbarMenuClickListener(ToolbarWidgetWrapper toolbar) {
        this.host = toolbar;
        Context context = toolbar.mToolbar.getContext();
        CharSequence charSequence = toolbar.mTitle;
        ActionMenuItem menuItemImpl = new ActionMenuItem();
        menuItemImpl.mShortcutNumericModifiers = 4096;
        menuItemImpl.mShortcutAlphabeticModifiers = 4096;
        menuItemImpl.mIconTintList = null;
        menuItemImpl.mIconTintMode = null;
        menuItemImpl.mHasIconTint = false;
        menuItemImpl.mHasIconTintMode = false;
        menuItemImpl.mFlags = 16;
        menuItemImpl.mContext = context;
        menuItemImpl.mTitle = charSequence;
        this.menuItem = menuItemImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarWidgetWrapper toolbar = this.host;
        Window.Callback callback = toolbar.mWindowCallback;
        // Clicks do nothing unless a window callback is set and toolbar.mMenuPrepared is true; the item goes
        // out with feature id 0.
        if (callback != null && toolbar.mMenuPrepared) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
