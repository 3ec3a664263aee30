/*
 * Shows a MenuBuilder's items as a list. The adapter supplies the rows, onItemClick hands the
 * tapped item back to the menu, and updateMenuView and initForMenu make the adapter redraw when
 * the menu changes. Selecting a submenu with visible items builds a second presenter for it and
 * shows that presenter's adapter in an AppCompat alert dialog. A MenuDialogHelper serves as the
 * dialog's listener and as the child presenter's callback. Close and submenu-open events are
 * passed on to the callback field when one is set.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuCallback, AdapterView.OnItemClickListener {
    /**
     * Created on demand in onSubMenuSelected; updateMenuView and initForMenu skip the redraw while
     * it is null.
     */
    public MenuAdapter adapter;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Receiver for close and submenu-open events; may be null, and each forwarding call checks it
     * before use.
     */
    public MenuPresenterCallback callback;
    public MenuBuilder menu;
    public ExpandedMenuView listView;

    public ListMenuPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returning false here and in expandItemActionView reports that this presenter did not handle
     * the item's action view.
     */
    @Override
    public final boolean collapseItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void setCallback(MenuPresenterCallback presenterCallback) {
        throw null;
    }

    @Override
    public final void onCloseMenu(MenuBuilder closedMenu, boolean allMenusAreClosing) {
        MenuPresenterCallback menuPresenterCallback = this.callback;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(closedMenu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean expandItemActionView(MenuItemImpl item) {
        return false;
    }

    @Override
    public final void updateMenuView() {
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        // The context is swapped only when one is already held, and an existing inflater is kept
        // rather than rebuilt for the new context.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        // The menu is stored even when the context is left alone, and then any existing adapter is
        // told to redraw.
        this.menu = menu;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items is not shown, and false is returned.
        if (!subMenuBuilder.hasVisibleItems()) {
            return false;
        }
        Context subMenuContext = subMenuBuilder.context;
        MenuDialogHelper menuDialogHelper = new MenuDialogHelper();
        menuDialogHelper.menu = subMenuBuilder;
        androidx.appcompat.app.AlertDialog.Builder appAlertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(subMenuContext);
        // The child presenter takes the dialog builder's context, and the helper is its callback,
        // so its events reach the helper rather than this presenter.
        ListMenuPresenter listPresenter = new ListMenuPresenter(appAlertDialogBuilder.getContext());
        menuDialogHelper.presenter = listPresenter;
        listPresenter.callback = menuDialogHelper;
        subMenuBuilder.addMenuPresenter(listPresenter, subMenuContext);
        ListMenuPresenter listPresenter2 = menuDialogHelper.presenter;
        // The adapter is created here if registration did not create one, so the dialog always
        // gets a non-null list adapter.
        if (listPresenter2.adapter == null) {
            listPresenter2.adapter = new MenuAdapter(listPresenter2);
        }
        MenuAdapter adapter = listPresenter2.adapter;
        DialogParams alertController = appAlertDialogBuilder.params;
        alertController.adapter = adapter;
        alertController.itemsListener = menuDialogHelper;
        View view = subMenuBuilder.headerView;
        // A header view replaces the icon and title; without one, the submenu's header icon and
        // title are used.
        if (view != null) {
            alertController.customView = view;
        } else {
            alertController.icon = subMenuBuilder.headerIcon;
            appAlertDialogBuilder.setTitle(subMenuBuilder.headerTitle);
        }
        alertController.cursor = menuDialogHelper;
        menuDialogHelper.dialog = appAlertDialogBuilder.create();
        menuDialogHelper.dialog.setOnDismissListener(menuDialogHelper);
        WindowManager.LayoutParams attributes = menuDialogHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuDialogHelper.dialog.show();
        // The callback hears of the opened submenu only after the dialog is shown, and true is
        // returned whether or not a callback is set.
        MenuPresenterCallback menuPresenterCallback = this.callback;
        if (menuPresenterCallback == null) {
            return true;
        }
        menuPresenterCallback.onOpenSubMenu(subMenuBuilder);
        return true;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is mapped to its item through the adapter, and the menu performs that
        // item with this presenter as the invoker and flags 0.
        this.menu.performItemAction(this.adapter.getItem(position), this, 0);
    }
}
