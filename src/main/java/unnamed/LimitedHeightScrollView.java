/*
 * ScrollView whose measured height is limited to a share of the available height, while the width
 * spec is passed through unchanged.
 */
package unnamed;

import kotlin.math.MathKt;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class LimitedHeightScrollView extends ScrollView {
    // Caps the height at 40% of the given height, or of the screen height when none is given.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object valueOf;
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // A size of 0 or less, as an unspecified spec often gives, falls back to the display
        // height.
        Integer valueOf2 = size <= 0 ? null : Integer.valueOf(size);
        if (valueOf2 == null) {
            valueOf = Integer.valueOf(getResources().getDisplayMetrics().heightPixels);
        } else {
            valueOf = valueOf2;
        }
        // Integer.MIN_VALUE is the AT_MOST mode, so the view may be shorter than the cap; for
        // example, 2000 px available gives at most 800.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(MathKt.roundToInt(((Number) valueOf).intValue() * 0.4f), Integer.MIN_VALUE));
    }

    public LimitedHeightScrollView(Context context) {
        super(context);
    }
}
