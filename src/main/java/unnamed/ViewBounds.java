/*
 * A mutable left/top pair. captureBounds fills it from a RecyclerView item's view, and toStateCode
 * maps a few exact top values to fixed codes.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

public final class ViewBounds {
    public int left;
    public int top;

    /**
     * Only the item view's left and top are stored. Any previous values are overwritten.
     */
    public void captureBounds(ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public ViewBounds(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public ViewBounds() {
    }

    /**
     * Only top is read, not left. For example, top 23 gives 15 and top 3 gives 0.
     */
    public int toStateCode() {
        switch (this.top) {
            case 2:
                return 10;
            case 5:
                return 11;
            case 22:
                // 1073741824 is 1 << 30, the only code here outside the small range 10 to 16.
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
            default:
                return 0;
        }
    }
}
