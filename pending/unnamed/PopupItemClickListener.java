/*
 * Base for popup menus that show menu items in an adapter-backed list and act as that list's click
 * listener. A click is turned back into a menu item and handed to the MenuBuilder that owns it,
 * with this object as callback. Subclasses supply the menu, anchor, offsets, width, modality and
 * dismiss listener. The static helper sizes the popup from the items' natural widths.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class PopupItemClickListener implements DialogHandle, MenuCallback, AdapterView.OnItemClickListener {
   public Rect backgroundPadding;

   /**
    * Measures every item view with no constraint and returns the widest, capped at maxWidth. It
    * returns early once one item reaches the cap. An empty adapter gives 0. Example: widths 120
    * then 300 with maxWidth 250 return 250 at the second item.
    */
   public static int measureMaxItemWidth(ListAdapter adapter, Context ctx, int maxWidth) {
      View v = null;
      FrameLayout vg = null;

      int w = 0;
      int t = 0;

      // Mode 0 is UNSPECIFIED, so each view reports its natural size.
      int mc = View.MeasureSpec.makeMeasureSpec(0, 0);
      int mh = View.MeasureSpec.makeMeasureSpec(0, 0);

      int c = adapter.getCount();
      for (int i = 0; i < c; ++i) {
         int tp = adapter.getItemViewType(i);
         // A view is reused only for items of the same view type, so the adapter never gets a
         // convertView of the wrong type.
         if (tp != t) {
            t = tp;
            v = null;
         }

         // One FrameLayout is created on first use and then shared. It only acts as the parent
         // passed to getView.
         if (vg == null) {
            vg = new FrameLayout(ctx);
         }

         v = adapter.getView(i, v, vg);
         v.measure(mc, mh);

         int iw = v.getMeasuredWidth();
         if (iw >= maxWidth) {
            return maxWidth;
         }

         if (iw > w) {
            w = iw;
         }
      }

      return w;
   }

   @Override
   public final boolean canSelectItem(MenuItemImpl item) {
      return false;
   }

   @Override
   public final boolean canExpandItem(MenuItemImpl item) {
      return false;
   }

   @Override
   public final void initMenu(Context ctx, MenuBuilder menu) {
   }

   public abstract void setMenu(MenuBuilder menu);

   public abstract void setAnchorView(View view);

   public abstract void setForceShowIcon(boolean show);

   @Override
   public final void onItemClick(AdapterView<?> lv, View v, int pos, long id) {
      ListAdapter adapter = (ListAdapter)lv.getAdapter();

      MenuItemAdapter menuAdapter;
      // When the list has headers or footers, its adapter is a HeaderViewListAdapter, so it is
      // unwrapped to reach the MenuItemAdapter holding the menu. The item itself is still read
      // from the outer adapter, whose positions match pos.
      if (adapter instanceof HeaderViewListAdapter) {
         menuAdapter = (MenuItemAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
      } else {
         menuAdapter = (MenuItemAdapter)adapter;
      }

      MenuBuilder menu = menuAdapter.menu;

      MenuItem item = (MenuItem)adapter.getItem(pos);

      int flags = 0;
      // Subclasses that also implement ListPopupMarker pass flag 4; all others pass 0.
      if (this instanceof ListPopupMarker) {
         flags = 4;
      }

      menu.performItemAction(item, this, flags);
   }

   public abstract void setHorizontalOffset(int offset);

   public abstract void setVerticalOffset(int offset);

   public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

   public abstract void setModal(boolean modal);

   public abstract void setDropDownWidth(int width);
}
