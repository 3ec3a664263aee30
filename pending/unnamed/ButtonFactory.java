package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The settings screens' buttons: a full-width label that runs an action when tapped, filled with
 * the accent (create) or outlined on the surface (createOutlinedButton).
 */
public final class ButtonFactory {

    private ButtonFactory() {
    }

    /** A button filled with the accent colour. */
    public static View create(Context context, String label, ValueSupplier action) {
        EmberPalette palette = ThemeHolder.current();
        TextView button = base(context, label, action);
        button.setTextColor(palette.background);
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(palette.accent);
        button.setBackground(fill);
        return button;
    }

    /** A button outlined in the hairline colour on the surface. */
    public static View createOutlinedButton(Context context, String label, ValueSupplier action) {
        EmberPalette palette = ThemeHolder.current();
        TextView button = base(context, label, action);
        button.setTextColor(palette.textPrimary);
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(palette.surface);
        outline.setStroke(Math.max(1, dp(context, 1)), palette.hairline);
        button.setBackground(outline);
        return button;
    }

    private static TextView base(Context context, String label, ValueSupplier action) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextSize(12f);
        button.setLetterSpacing(0.12f);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(context, 14), dp(context, 12), dp(context, 14), dp(context, 12));
        button.setClickable(true);
        button.setFocusable(true);
        button.setOnClickListener(new ActionClickListener2(action, 0));
        return button;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
