package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout editor's header: the title beside the RESET / SAVE / CLOSE actions. When the row is
 * too narrow for both, the title gives way (down to nothing) and the actions stay whole; they
 * scroll only when even they do not fit.
 */
public final class EditorHeaderRow extends LinearLayout {
    public final TextView title;
    public final LinearLayout actions;
    public final GaugeLayoutEditor editor;
    public final HorizontalScrollView actionsScroll;

    public EditorHeaderRow(TextView title, LinearLayout actions, GaugeLayoutEditor editor, HorizontalScrollView actionsScroll, Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        this.title = title;
        this.actions = actions;
        this.editor = editor;
        this.actionsScroll = actionsScroll;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        actions.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int wanted = Math.min(available, actions.getMeasuredWidth());
        if (actionsScroll.getMeasuredWidth() < wanted) {
            LayoutParams params = (LayoutParams) actionsScroll.getLayoutParams();
            params.width = wanted;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
