package unnamed;

import android.content.Context;
import android.widget.GridLayout;

/** A grid of equal-width cells placed by GridCell, with a small gap between them. */
public final class GridBox extends GridLayout {
    public GridBox(Context context) {
        super(context);
        setUseDefaultMargins(false);
    }

    @Override
    public final void addView(android.view.View child, android.view.ViewGroup.LayoutParams params) {
        if (params instanceof GridCell) {
            int gap = (int) (6 * getResources().getDisplayMetrics().density);
            ((GridCell) params).setMargins(gap, gap, gap, gap);
        }
        super.addView(child, params);
    }
}
