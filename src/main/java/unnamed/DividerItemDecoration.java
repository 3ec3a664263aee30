/*
 * Draws a one-dp line in the theme's hairline colour below visible rows, spanning the list's width
 * inside its horizontal padding. Paint and height are fixed at construction; onDraw only computes
 * positions, skipping the last adapter item and rows with no adapter position.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends ItemDecorationBase {
    public final Paint dividerPaint;
    public final float dividerHeight;

    public DividerItemDecoration(ParameterSearchDialog context) {
        Paint paint = new Paint();
        paint.setColor(ThemeHolder.current().hairline);
        this.dividerPaint = paint;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 1 dp is converted to pixels with the display density; at density 3.0 the line is 3 px
        // tall.
        float height = 1.0f;
        this.dividerHeight = metrics.density * height;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        canvas.getClass();
        state.getClass();
        float left = recyclerView.getPaddingLeft();
        float right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With no adapter itemCount is 0 and lastItemIndex is -1, so no row qualifies and nothing
        // is drawn.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        int lastItemIndex = itemCount - 1;
        int i = 0;
        int childCount = recyclerView.getChildCount();
        while (i < childCount) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
            int pos = -1;
            if (vh != null) {
                RecyclerView rv = recyclerView;
                if (rv != null) {
                    pos = vh.getAbsoluteAdapterPosition();
                }
            }
            // -1 marks a row with no adapter position. Only rows before the last item get a line:
            // with 5 items lastItemIndex is 4, so positions 0 to 3 are underlined.
            if (pos != -1 && pos < lastItemIndex) {
                float bottom = child.getBottom();
                // Here top is the lower edge: the rect runs from the child's bottom down by
                // dividerHeight.
                float top = bottom + this.dividerHeight;
                canvas.drawRect(left, bottom, right, top, this.dividerPaint);
            }
            i++;
        }
    }
}
