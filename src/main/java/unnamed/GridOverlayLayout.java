/*
 * Lays children out on a grid of equal tracks separated by a gap, with each child's
 * CellLayoutParams giving its origin cell and span. onMeasure and onLayout both call splitTracks
 * on the padded size to get the same column and row edges. onMeasure sizes every non-GONE child
 * exactly to its clamped cell rectangle, and onLayout places it at its origin edge using that
 * measured size, so layout depends on a measure pass made with the same counts. The background is
 * the theme background tinted by chromeAlpha.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Absolute-positioned grid layout: each child declares its own [column,row]
 * origin and [columnSpan,rowSpan] extent, so a pane can span several columns.
 * Track sizes are recomputed from the measured size.
 */
public final class GridOverlayLayout extends ViewGroup {

    public int columnCount = 4;
    public int rowCount = 2;
    /**
     * Field initialisers run before the constructor body, so this is already 255 when the
     * constructor tints the background.
     */
    public int chromeAlpha = 255;
    public final int gapPx;

    public GridOverlayLayout(final Context context) {
        super(context, null, 0);
        // The gap is the display density rounded, never below 1 px.
        gapPx = Math.max(1, MathUtil.roundToInt(getResources().getDisplayMetrics().density));
        setBackgroundColor(ThemeHolder.withAlpha(ThemeHolder.current().background, chromeAlpha));
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getChromeAlpha() {
        return chromeAlpha;
    }

    public void setColumnCount(final int n) {
        // Clamped to at least 1 so splitTracks never divides by zero; requestLayout re-runs
        // measure and layout to redistribute the tracks.
        columnCount = Math.max(1, n);
        requestLayout();
    }

    public void setRowCount(final int n) {
        rowCount = Math.max(1, n);
        requestLayout();
    }

    public void setChromeAlpha(final int a) {
        chromeAlpha = androidx.core.math.MathUtils.clamp(a, 0, 255);
        setBackgroundColor(ThemeHolder.withAlpha(ThemeHolder.current().background, chromeAlpha));
    }

    /**
     * Splits extent px into count tracks separated by gapPx. Returns
     * count+1 edge offsets; remainder px fold into the leading tracks.
     */
    public int[] splitTracks(final int extent, final int count) {
        // Example: extent 100, count 4, gap 2 leaves 94 usable px, base 23 and rem 2, so the track
        // widths are 24, 24, 23, 23 and the edges are 0, 26, 52, 77, 102.
        final int base = (extent - gapPx * (count - 1)) / count;
        int rem = extent - gapPx * (count - 1) - base * count;
        final int[] edges = new int[count + 1];
        int pos = 0;
        for (int i = 0; i < count; i++) {
            edges[i] = pos;
            final int w = base + ((i < rem) ? 1 : 0);
            pos += w + gapPx;
        }
        // The last edge sits one gap past the extent so that track i always ends at edges[i+1] -
        // gapPx, the last track included (102 - 2 = 100 above).
        edges[count] = extent + gapPx;
        return edges;
    }

    @Override
    public boolean checkLayoutParams(final LayoutParams p) {
        // Only CellLayoutParams pass, which the casts in onMeasure and onLayout rely on.
        return p instanceof CellLayoutParams;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new CellLayoutParams(0, 0, 15);
    }

    @Override
    public LayoutParams generateLayoutParams(final LayoutParams p) {
        return new CellLayoutParams(0, 0, 15);
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new CellLayoutParams(0, 0, 15);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundColor(ThemeHolder.withAlpha(ThemeHolder.current().background, chromeAlpha));
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The spec sizes are used whatever the mode, so the view takes exactly the size offered.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        final int[] cols = splitTracks(w - getPaddingLeft() - getPaddingRight(), columnCount);
        final int[] rows = splitTracks(h - getPaddingTop() - getPaddingBottom(), rowCount);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            final CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            final int c = androidx.core.math.MathUtils.clamp(lp.column, 0, columnCount - 1);
            final int r = androidx.core.math.MathUtils.clamp(lp.row, 0, rowCount - 1);
            // End indices are exclusive, at least one track past the origin and at most the grid
            // edge; column 2 with span 3 in 4 columns ends at 4, covering columns 2 and 3.
            final int c2 = androidx.core.math.MathUtils.clamp(lp.column + lp.columnSpan, c + 1, columnCount);
            final int r2 = androidx.core.math.MathUtils.clamp(lp.row + lp.rowSpan, r + 1, rowCount);
            final int cw = cols[c2] - gapPx - cols[c];
            final int ch = rows[r2] - gapPx - rows[r];
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, cw), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, ch), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        // Edges come from the measured size, not from left/top/right/bottom, so positions match
        // the sizes given in onMeasure.
        final int[] cols = splitTracks(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), columnCount);
        final int[] rows = splitTracks(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), rowCount);
        for (int i = 0, n = getChildCount(); i < n; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            final CellLayoutParams lp = (CellLayoutParams) child.getLayoutParams();
            final int c = androidx.core.math.MathUtils.clamp(lp.column, 0, columnCount - 1);
            final int r = androidx.core.math.MathUtils.clamp(lp.row, 0, rowCount - 1);
            final int cl = getPaddingLeft() + cols[c];
            final int ct = getPaddingTop() + rows[r];
            // Only the origin is clamped here; the span takes effect solely through the size
            // measured in onMeasure.
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
    }
}
