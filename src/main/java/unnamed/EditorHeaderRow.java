package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout editor's header: its title beside the row of actions, which scrolls sideways when
 * the actions do not fit.
 */
public final class EditorHeaderRow extends LinearLayout {
    public final TextView title;
    public final View actions;
    public final GaugeLayoutEditor editor;
    public final HorizontalScrollView actionsScroll;

    public EditorHeaderRow(TextView title, View actions, GaugeLayoutEditor editor, HorizontalScrollView actionsScroll, Context context) {
        super(context);
        this.title = title;
        this.actions = actions;
        this.editor = editor;
        this.actionsScroll = actionsScroll;
        setOrientation(HORIZONTAL);
    }
}
