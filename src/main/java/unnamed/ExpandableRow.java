/*
 * A collapsible section built as a vertical LinearLayout, with a bold header TextView above a
 * caller-supplied content view whose visibility follows the expanded flag. Within this class,
 * setExpanded changes the flag and in the same step updates the header's sign, label, content
 * description and accessibility state, calling expandListener on each expansion. toggle flips the
 * flag. The flag survives recreation through a Bundle saved together with the superclass state.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecupulse.app.R;

public final class ExpandableRow extends LinearLayout {
    public final String label;
    public final View content;
    /**
     * Optional. Its get() runs on every expansion, including one caused by a state restore, and
     * its return value is ignored.
     */
    public final ValueSupplier expandListener;
    public boolean expanded;
    public final TextView header;

    public static void toggle(ExpandableRow row) {
        row.setExpanded(!row.expanded);
    }

    private void setExpanded(boolean value) {
        // The listener runs before expanded changes, so while it runs the row still reports its
        // old state.
        if (value) {
            ValueSupplier listener = this.expandListener;
            if (listener != null) {
                listener.get();
            }
        }

        this.expanded = value;
        TextView header = this.header;
        Resources resources = header.getResources();
        // The sign is the format's first argument and the label its second.
        String sign = value ? "\u2212" : "+";
        Object[] args = new Object[]{sign, null};
        String label = this.label;
        args[1] = label;
        header.setText(resources.getString(R.string.lint_ui_1_s_2_s_391b1c, args));
        header.setContentDescription(label);
        String state = value ? "Expanded" : "Collapsed";
        // Accessibility state description stored on the view's tag.
        androidx.core.view.ViewCompat.setStateDescription(header, state);
        // 0 and 8 are View.VISIBLE and View.GONE, so a collapsed row's content takes no layout
        // space.
        int visibility = 0;
        if (!value) {
            visibility = 8;
        }

        this.content.setVisibility(visibility);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Any state not written by onSaveInstanceState goes straight to the superclass and leaves
        // expanded untouched.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
        } else {
            Bundle bundle = (Bundle) state;
            Object superState;
            // From API 34 the super state is read through AndroidCompatApi. Older versions read
            // the "super" key and drop anything that is not a Parcelable.
            if (Build.VERSION.SDK_INT >= 34) {
                superState = AndroidCompatApi.getSuperParcelable(bundle);
            } else {
                superState = bundle.getParcelable("super");
                if (!Parcelable.class.isInstance(superState)) {
                    superState = null;
                }
            }

            super.onRestoreInstanceState((Parcelable) superState);
            // A missing key reads as false, so the row restores collapsed.
            this.setExpanded(bundle.getBoolean("expanded"));
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Nests the superclass state under "super", so onRestoreInstanceState can hand it back
        // before applying "expanded".
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putBoolean("expanded", this.expanded);
        return bundle;
    }

    public ExpandableRow(Context context, String label, View content, ValueSupplier expandListener) {
        super(context);
        this.label = label;
        this.content = content;
        this.expandListener = expandListener;
        TextView view = new TextView(context);
        Typeface font = FontLoader.getFont(context, R.font.titillium_web);
        Typeface boldFont;
        // Weight 700 gives the bold face. API 28 and later derive it directly. Older versions go
        // through FontHelper.loader, which needs AppGlobals.appContext to be set and uses
        // Typeface.DEFAULT when the bundled font is null.
        if (Build.VERSION.SDK_INT >= 28) {
            boldFont = FontHelper.createWeightStyle(font, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface baseFamily = font == null ? Typeface.DEFAULT : font;
            boldFont = FontHelper.loader.createWeightTypeface(appContext, baseFamily, 700);
        }

        view.setTypeface(boldFont);
        view.setTextSize(14.0F);
        view.setTextColor(ThemeHolder.current().textPrimary);
        // 12 dp of padding and a 48 dp minimum height, converted to pixels: at density 2.0 these
        // are 24 px and 96 px. The cast truncates any fraction.
        int padding = (int) (12.0F * view.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setMinimumHeight((int) (48.0F * view.getResources().getDisplayMetrics().density));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setFocusable(true);
        view.setOnClickListener(new ActionClickListener4(4, this));
        view.setAccessibilityDelegate(new View.AccessibilityDelegate());
        this.header = view;

        // 1 is LinearLayout.VERTICAL, so the header sits above the content at full width.
        this.setOrientation(1);
        this.addView(this.header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.addView(this.content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The row starts collapsed with its content gone. expandListener is not called, because
        // the value is false.
        this.setExpanded(false);
    }
}
