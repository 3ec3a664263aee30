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
     * One menu item is built up front from the toolbar's context and toolbar.h and is reused for
     * every click.
     */
    public ToolbarMenuClickListener(ToolbarWidgetWrapper toolbar) {
        this.host = toolbar;
        Context context = toolbar.a.getContext();
        CharSequence charSequence = toolbar.h;
        ActionMenuItem menuItemImpl = new ActionMenuItem();
        menuItemImpl.e = 4096;
        menuItemImpl.g = 4096;
        menuItemImpl.l = null;
        menuItemImpl.m = null;
        menuItemImpl.n = false;
        menuItemImpl.o = false;
        menuItemImpl.p = 16;
        menuItemImpl.i = context;
        menuItemImpl.a = charSequence;
        this.menuItem = menuItemImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarWidgetWrapper toolbar = this.host;
        Window.Callback callback = toolbar.k;
        // Clicks do nothing unless a window callback is set and toolbar.l is true; the item goes
        // out with feature id 0.
        if (callback != null && toolbar.l) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
