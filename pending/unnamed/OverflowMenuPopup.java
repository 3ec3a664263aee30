/*
 * Popup helper with two roles, chosen by which constructor runs. The MenuBuilder constructor sets
 * variant 1, for the overflow menu. The SubMenuBuilder constructor sets variant 0, for a submenu.
 * Both constructors store the owner's popupPresenterCallback and pass it to an already built popup
 * if one exists. On dismiss, each variant clears its own popup reference on the owner before the
 * base dismissal runs.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.View;

import com.ecupulse.app.R;

public final class OverflowMenuPopup extends PopupMenuHelper {
    public final int variant;
    public final ButtonHolder owner;

    public OverflowMenuPopup(ButtonHolder buttonHolder, Context context, MenuBuilder menuBuilder, View view) {
        super(context, menuBuilder, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.variant = 1;
        this.owner = buttonHolder;
        // 8388613 is the value of Gravity.END, so the overflow popup lines up with the end edge of
        // its anchor.
        this.gravity = 8388613;
        // The callback is always kept in presenterCallback, but it only reaches popup here when
        // popup is already non-null.
        PresenterCallback callback = (PresenterCallback) (this.presenterCallback = buttonHolder.popupPresenterCallback);
        ListMenuPopup listMenuPopup = this.popup;
        if (listMenuPopup != null) {
            listMenuPopup.setPresenterCallback(callback);
        }
    }

    public OverflowMenuPopup(ButtonHolder buttonHolder, Context context, SubMenuBuilder subMenuBuilder, View view) {
        super(context, subMenuBuilder, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.variant = 0;
        this.owner = buttonHolder;
        // When bit 32 of the submenu item's flags is clear, the anchor becomes the owner's
        // overflow button, or the owner's menu view if there is no overflow button. When the bit
        // is set, the view passed in stays the anchor.
        if ((subMenuBuilder.item.flags & 32) != 32) {
            View view2 = buttonHolder.overflowButton;
            this.anchorView = view2 == null ? (View) buttonHolder.menuView : view2;
        }
        PresenterCallback callback = (PresenterCallback) (this.presenterCallback = buttonHolder.popupPresenterCallback);
        ListMenuPopup listMenuPopup = this.popup;
        if (listMenuPopup != null) {
            listMenuPopup.setPresenterCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        // Variant 0 clears only actionButtonPopup. Any other value first closes the owner's whole
        // menu with true, if there is one, and then clears overflowPopup. Both paths call
        // super.onDismiss last.
        switch (this.variant) {
            case 0:
                this.owner.actionButtonPopup = null;
                super.onDismiss();
                break;
            default:
                MenuBuilder menuBuilder = this.owner.menu;
                if (menuBuilder != null) {
                    menuBuilder.close(true);
                }
                this.owner.overflowPopup = null;
                super.onDismiss();
                break;
        }
    }
}
