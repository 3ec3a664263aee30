package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One name that the shrinker gave to several small holders; each constructor builds one of them.
 * <ul>
 * <li>kind 9: the callbacks of one USB connect attempt (see SuspendOwner): {@link #target} takes
 * each connection state, {@link #block} the session once it is up, {@link #owner} the car's ids.</li>
 * <li>the views of one SETUP category row (MultiTypeAdapter's row kind 3): a title over a
 * description in a tappable row.</li>
 * </ul>
 */
public final class ContinuationState {
    /** Read by the adapter before building a row, so the class is loaded once. */
    public static final Object marker = new Object();

    public final int kind;
    public final Object target;
    public final Object block;
    public final Object owner;

    public final LinearLayout rootView;
    public final LinearLayout rowView;
    public final TextView titleView;
    public final TextView descriptionView;

    public ContinuationState(Object target, Object block, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.block = block;
        this.owner = owner;
        this.rootView = null;
        this.rowView = null;
        this.titleView = null;
        this.descriptionView = null;
    }

    public ContinuationState(SetupFragment fragment, Context context) {
        this.kind = 3;
        this.target = fragment;
        this.block = null;
        this.owner = null;
        EmberPalette palette = ThemeHolder.getPalette();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setBackgroundColor(palette.surface);
        row.setClickable(true);
        row.setFocusable(true);
        int pad = fragment.dpToPx(14f);
        row.setPadding(pad, fragment.dpToPx(12f), pad, fragment.dpToPx(12f));
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        Typeface typeface = fragment.typeface();
        TextView title = new TextView(context);
        PaintFactory.applyTextStyle(title, typeface, 14f, 0.08f);
        title.setTextColor(palette.textPrimary);
        row.addView(title);
        TextView description = new TextView(context);
        PaintFactory.applyTextStyle(description, typeface, 12f, 0f);
        description.setTextColor(palette.textSecondary);
        description.setPadding(0, fragment.dpToPx(2f), 0, 0);
        row.addView(description);
        this.rootView = row;
        this.rowView = row;
        this.titleView = title;
        this.descriptionView = description;
    }
}
