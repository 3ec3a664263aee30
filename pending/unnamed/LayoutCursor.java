/*
 * Tracks the cursor position and direction of a layout pass and hands out the view for each
 * position in turn. When scrapList is null, nextView takes views from the recycler and steps
 * currentPosition by itemDirection. Otherwise it picks the scrapped view at currentPosition and
 * calls updateAnchorPosition to move the cursor to the nearest remaining scrapped item ahead.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import android.view.View;

import java.util.List;

public final class LayoutCursor {
    public boolean shouldRecycle;
    public int offset;
    public int available;
    public int currentPosition;
    public int itemDirection;
    public int layoutDirection;
    public int scrollOffset;
    public int extraSpace;
    public int reservedSpace;
    public int lastDelta;
    public List scrapList;
    public boolean unbounded;

    public final void updateAnchorPosition(View afterView) {
        View closestView = null;
        int smallestDistance = Integer.MAX_VALUE;
        int visibleCount = this.scrapList.size();

        for (int i = 0; i < visibleCount; i++) {
            View v = ((ViewHolder) this.scrapList.get(i)).itemView;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (v != afterView && !lp.viewHolder.isRemoved()) {
                // Distance is measured along itemDirection, so items behind the cursor come out
                // negative and are skipped. With currentPosition 5 and direction +1, items at 4, 7
                // and 9 give -1, 2 and 4, so 7 is chosen.
                int distance = (lp.viewHolder.getLayoutPosition() - this.currentPosition) * this.itemDirection;
                if (distance >= 0 && distance < smallestDistance) {
                    closestView = v;
                    // An exact match cannot be beaten, so the search stops early.
                    if (distance == 0) {
                        break;
                    }

                    smallestDistance = distance;
                }
            }
        }

        if (closestView == null) {
            // -1 means no unremoved scrapped item lies at or ahead of the cursor.
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((LayoutParams) closestView.getLayoutParams()).viewHolder.getLayoutPosition();
        }
    }

    public final View nextView(Recycler recycler) {
        if (this.scrapList != null) {
            int count = this.scrapList.size();

            for (int i = 0; i < count; i++) {
                View v = ((ViewHolder) this.scrapList.get(i)).itemView;
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                if (!lp.viewHolder.isRemoved() && this.currentPosition == lp.viewHolder.getLayoutPosition()) {
                    // The returned view is passed as afterView so it is not chosen again as the
                    // next anchor.
                    this.updateAnchorPosition(v);
                    return v;
                }
            }

            return null;
        } else {
            View v = recycler.getViewForPosition(this.currentPosition);
            this.currentPosition += this.itemDirection;
            return v;
        }
    }
}
