/*
 * Listens for layout changes and, on each one, recomputes the scroll position from the control's
 * selected rectangle and the scroll view's current width. It then jumps straight to that position
 * with scrollTo, without animating, so the selected segment lines up again after every relayout.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

/** Scrolls so that the selected segment sits in the horizontal centre. */
public final class CenterScrollListener implements View.OnLayoutChangeListener {
    public final SegmentedControl bounds;
    public final HorizontalScrollView scrollView;

    public CenterScrollListener(SegmentedControl control, HorizontalScrollView scrollView) {
        this.bounds = control;
        this.scrollView = scrollView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int selectedCenterX = this.bounds.getSelectedRect().centerX();
        HorizontalScrollView horizontalScrollView = this.scrollView;
        // The left edge that centres the selection is its centre minus half the viewport, e.g. a
        // centre of 500 in a 400-wide view gives 300. A selection near the start gives a negative
        // value, e.g. 100 - 200 = -100, which is clamped to 0 so the view never scrolls left of
        // its content.
        int centerX = selectedCenterX - (horizontalScrollView.getWidth() / 2);
        if (centerX < 0) {
            centerX = 0;
        }
        horizontalScrollView.scrollTo(centerX, 0);
    }
}
