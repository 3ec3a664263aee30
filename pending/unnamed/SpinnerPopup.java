/*
 * Drop-down popup for a SpinnerView that opens a modal, focusable list anchored to the spinner and
 * shows the spinner's current selection in it. show first sizes and positions the popup through
 * updateDropDownWidth, then opens the list, sets single choice and text direction, and selects the
 * spinner's current item. updateDropDownWidth reads the popup background's padding into the
 * spinner's dropDownPadding rect and combines it with the spinner's width, paddings, requested
 * drop-down width and horizontalOffset. On the first show of a closed popup, a layout watcher is
 * attached to the spinner's view tree and paired with a dismiss listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.ecupulse.app.R;

public final class SpinnerPopup extends PopupAnchor implements PopupControls {
   public CharSequence prompt;
   public PopupAdapter adapter;
   public final Rect backgroundPadding = new Rect();
   public final SpinnerView anchorView;
   public int horizontalOffset;

   /**
    * The spinner serves both as the anchor used by the base class and as the source of sizes,
    * paddings and the selected position.
    */
   public SpinnerPopup(SpinnerView spinner, Context context, AttributeSet attrs) {
      super(context, attrs, R.attr.spinnerStyle, 0);
      this.anchorView = spinner;
      this.anchor = spinner;
      this.modal = true;
      this.popupWindow.setFocusable(true);
      this.forwardingListener = new ForwardingListener(0, this);
   }

   @Override
   public final void setPrompt(CharSequence prompt) {
      this.prompt = prompt;
   }

   @Override
   public final void setHorizontalOffset(int offset) {
      this.horizontalOffset = offset;
   }

   @Override
   public final void show(int textDirection, int textAlignment) {
      PopupWindow window = this.popupWindow;
      boolean wasShowing = window.isShowing();
      // Width and offset must be set before showDropDown so the popup opens at its final size and
      // position.
      this.updateDropDownWidth();
      window.setInputMethodMode(2);
      this.showDropDown();
      DropDownList list = this.dropDownList;
      // Choice mode 1 is single choice, which lets setItemChecked below mark exactly one row.
      list.setChoiceMode(1);
      list.setTextDirection(textDirection);
      list.setTextAlignment(textAlignment);
      SpinnerView spinner = this.anchorView;
      int selected = spinner.getSelectedItemPosition();
      DropDownList currentList = this.dropDownList;
      if (window.isShowing() && currentList != null) {
         currentList.setListSelectionHidden(false);
         currentList.setSelection(selected);
         if (currentList.getChoiceMode() != 0) {
            currentList.setItemChecked(selected, true);
         }
      }

      // The watcher is added only when the popup was closed before this call, so repeated show
      // calls on an open popup do not stack listeners.
      if (!wasShowing) {
         ViewTreeObserver observer = spinner.getViewTreeObserver();
         if (observer != null) {
            LayoutWatcher watcher = new LayoutWatcher(1, this);
            observer.addOnGlobalLayoutListener(watcher);
            window.setOnDismissListener(new DismissCleaner(this, watcher));
         }
      }

   }

   @Override
   public final CharSequence getPrompt() {
      return this.prompt;
   }

   @Override
   public final void setAdapter(ListAdapter adapter) {
      super.setAdapter(adapter);
      this.adapter = (PopupAdapter)adapter;
   }

   public final void updateDropDownWidth() {
      PopupWindow window = this.popupWindow;
      Drawable background = window.getBackground();
      SpinnerView spinner = this.anchorView;
      Rect padding = spinner.dropDownPadding;
      int backgroundOffset;
      if (background != null) {
         background.getPadding(padding);
         if (spinner.getLayoutDirection() == 1) {
            backgroundOffset = padding.right;
         } else {
            backgroundOffset = -padding.left;
         }
      } else {
         padding.right = 0;
         padding.left = 0;
         backgroundOffset = 0;
      }

      int paddingLeft = spinner.getPaddingLeft();
      int paddingRight = spinner.getPaddingRight();
      int width = spinner.getWidth();
      int dropDownWidth = spinner.dropDownWidth;
      // A value of -2 sizes the popup to its content, capped at screen width minus background
      // padding and never narrower than the spinner's inner width; for example, screen 1080,
      // padding 10 each side, content 1200 gives 1060, while content 150 on a 300-wide spinner
      // with 20 padding each side gives 260.
      if (dropDownWidth == -2) {
         int contentWidth = spinner.measureContentWidth(this.adapter, window.getBackground());
         int maxWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels - padding.left - padding.right;
         int popupWidth = contentWidth;
         if (contentWidth > maxWidth) {
            popupWidth = maxWidth;
         }

         popupWidth = Math.max(popupWidth, width - paddingLeft - paddingRight);
         this.setPopupWidth(popupWidth);
      } else if (dropDownWidth == -1) {
         this.setPopupWidth(width - paddingLeft - paddingRight);
      } else {
         this.setPopupWidth(dropDownWidth);
      }

      // In right-to-left layout (direction 1) the popup is aligned to the right edge: width 300,
      // right padding 20, popup 260, offset 0, background right padding 8 gives x = 28;
      // left-to-right with left padding 20 and background left padding 8 gives 20 + 0 - 8 = 12.
      if (spinner.getLayoutDirection() == 1) {
         this.dropDownOffsetX = width - paddingRight - this.popupWidth - this.horizontalOffset + backgroundOffset;
      } else {
         this.dropDownOffsetX = paddingLeft + this.horizontalOffset + backgroundOffset;
      }

   }
}
