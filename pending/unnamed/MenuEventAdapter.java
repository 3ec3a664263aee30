package unnamed;

import android.view.Window;
import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.view.menu.MenuBuilder;

/** Forwards menu open and close callbacks to the hosting delegate. */
public final class MenuEventAdapter implements i70, ym1 {

    public final AppCompatDelegateImpl x;

    public MenuEventAdapter(AppCompatDelegateImpl windowDelegate) {
        this.x = windowDelegate;
    }

    @Override
    public void e(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        MenuBuilder root = menuBuilder.k();
        // Panels are matched against the root menu, so a submenu resolves to the panel of its
        // root.
        boolean isSubMenu = root != menuBuilder;
        if (isSubMenu) {
            menuBuilder = root;
        }

        AppCompatDelegateImpl.PanelFeatureState panelState = null;
        AppCompatDelegateImpl.PanelFeatureState[] panels = x.D0;
        int panelCount = panels != null ? panels.length : 0;
        for (int i = 0; i < panelCount; i++) {
            AppCompatDelegateImpl.PanelFeatureState candidate = panels[i];
            if (candidate != null && candidate.h == menuBuilder) {
                panelState = candidate;
                break;
            }
        }
        // A menu that belongs to no panel, or a null panel array, is ignored.
        if (panelState == null) {
            return;
        }

        if (isSubMenu) {
            x.o(panelState.a, panelState, root);
            // For a submenu, true is passed here whatever allMenusAreClosing says.
            x.q(panelState, true);
        } else {
            x.q(panelState, allMenusAreClosing);
        }
    }

    @Override
    public boolean H(MenuBuilder subMenuBuilder) {
        // Every path returns true. Only a root menu reaches the window callback, and only when
        // x.x0 is set and x.I0 is not.
        if (subMenuBuilder != subMenuBuilder.k()) {
            return true;
        }
        if (!x.x0) {
            return true;
        }

        Window.Callback callback = x.f0.getCallback();
        if (callback != null && !x.I0) {
            callback.onMenuOpened(108, subMenuBuilder);
        }
        return true;
    }
}
