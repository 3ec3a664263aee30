package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A titled section whose content shows and hides when the title is tapped (collapsed at first). */
public final class ExpandableSection extends LinearLayout {
    public final TextView header;
    public final View content;
    public boolean expanded;

    public ExpandableSection(Context context, String title, View content, Object unused) {
        super(context);
        setOrientation(VERTICAL);
        this.content = content;
        header = new TextView(context);
        header.setAllCaps(true);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        header.setTextColor(ThemeHolder.getCurrent().textSecondary);
        addView(header);
        addView(content);
        header.setOnClickListener(v -> setExpanded(!expanded));
        header.setTag(title);
        setExpanded(false);
    }

    public final void setExpanded(boolean value) {
        expanded = value;
        content.setVisibility(value ? View.VISIBLE : View.GONE);
        header.setText((value ? "\u25be " : "\u25b8 ") + header.getTag());
    }
}
