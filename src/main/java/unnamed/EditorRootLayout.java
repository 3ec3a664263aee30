package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The layout editor's body: its settings (in a scroll view) above the grid. When the screen is too
 * short for both, the settings scroll and the grid keeps at least minGridHeight pixels.
 */
public final class EditorRootLayout extends LinearLayout {
    public final ScrollView settings;
    public final FrameLayout grid;
    public final int minGridHeight;

    public EditorRootLayout(Context context, ScrollView settings, FrameLayout grid, int minGridHeight) {
        super(context);
        setOrientation(VERTICAL);
        this.settings = settings;
        this.grid = grid;
        this.minGridHeight = minGridHeight;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams params = (LayoutParams) settings.getLayoutParams();
        if (params != null) {
            params.height = LayoutParams.WRAP_CONTENT;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int deficit = minGridHeight - grid.getMeasuredHeight();
        if (params != null && deficit > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            params.height = Math.max(0, settings.getMeasuredHeight() - deficit);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
