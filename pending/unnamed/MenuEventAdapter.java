/*
 * Receives menu callbacks from AppCompat menu presenters and maps each menu back to a panel state
 * held by the delegate. Closing finds the panel that owns the root menu and closes it. Opening a
 * root menu is reported to the window callback. Both paths read the delegate's panel array and
 * flags directly.
 */
package unnamed;

import android.view.Window;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/** Forwards menu open and close callbacks to the hosting delegate. */
public final class MenuEventAdapter implements ContentAttachListener, MenuPresenter.Callback {

    public final AppCompatDelegateImpl x;

    public MenuEventAdapter(AppCompatDelegateImpl windowDelegate) {
        this.x = windowDelegate;
    }

    /**
     * A submenu is mapped to its root first, since panels are matched by root menu; an unmatched
     * menu or a null mPanels makes the call do nothing. Closing from a submenu reports the root to
     * callOnPanelClosed and then always closes the panel fully, while a root menu passes
     * allMenusAreClosing through.
     */
    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        MenuBuilder root = menuBuilder.getRootMenu();
        boolean isSubMenu = root != menuBuilder;
        if (isSubMenu) {
            menuBuilder = root;
        }

        AppCompatDelegateImpl.PanelFeatureState panelState = null;
        AppCompatDelegateImpl.PanelFeatureState[] panels = x.mPanels;
        int panelCount = panels != null ? panels.length : 0;
        for (int i = 0; i < panelCount; i++) {
            AppCompatDelegateImpl.PanelFeatureState candidate = panels[i];
            if (candidate != null && candidate.menu == menuBuilder) {
                panelState = candidate;
                break;
            }
        }
        if (panelState == null) {
            return;
        }

        if (isSubMenu) {
            x.callOnPanelClosed(panelState.featureId, panelState, root);
            x.closePanel(panelState, true);
        } else {
            x.closePanel(panelState, allMenusAreClosing);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenuBuilder) {
        // Every path returns true. Only a root menu reaches the window callback, and only when
        // x.mHasActionBar is set and x.mIsDestroyed is not.
        if (subMenuBuilder != subMenuBuilder.getRootMenu()) {
            return true;
        }
        if (!x.mHasActionBar) {
            return true;
        }

        Window.Callback callback = x.mWindow.getCallback();
        if (callback != null && !x.mIsDestroyed) {
            callback.onMenuOpened(108, subMenuBuilder);
        }
        return true;
    }
}
