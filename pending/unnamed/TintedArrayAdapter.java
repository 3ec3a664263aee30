/*
 * ArrayAdapter for a SpinnerHost's drop-down that paints a highlight behind the row whose text
 * matches the host's current text. rebuildColorStates derives two color state lists from the
 * host's colorList and rippleColor and caches them in fields. getView reads those caches each time
 * it binds a row, so host color changes reach rows only after rebuildColorStates runs again; the
 * constructor runs it once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ecupulse.app.R;
import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter
extends ArrayAdapter {
    /**
     * Used as the tint list of the highlighted row's fill; null unless the host has both a nonzero
     * rippleColor and a colorList.
     */
    public ColorStateList textColors;
    /**
     * The host's pressed color when pressed, transparent otherwise; null when the host has no
     * colorList.
     */
    public ColorStateList rippleColors;
    public final SpinnerHost host;

    public TintedArrayAdapter(SpinnerHost host, Context context, int n, String[] arrstring) {
        super(context, n, arrstring);
        this.host = host;
        this.rebuildColorStates();
    }

    public final void rebuildColorStates() {
        SpinnerHost host = this.host;
        ColorStateList colorList = host.colorList;
        ColorStateList selectionColors = null;
        ColorStateList pressedColors;
        if (colorList != null) {
            int[] pressed = {android.R.attr.state_pressed};
            // The empty state set matches every state, so it must come last as the fallback after
            // the pressed entry.
            int[][] states = {pressed, new int[0]};
            int[] colors = {colorList.getColorForState(pressed, 0), 0};
            pressedColors = new ColorStateList(states, colors);
        } else {
            pressedColors = null;
        }
        this.rippleColors = pressedColors;
        if (host.rippleColor != 0 && host.colorList != null) {
            int[] hovered = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selected = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = host.colorList.getColorForState(selected, 0);
            int hoveredColor = host.colorList.getColorForState(hovered, 0);
            // Selected is listed before hovered, so a row that is both gets the selected blend;
            // pressed rows match neither and fall through to the plain rippleColor.
            int[][] states = {selected, hovered, new int[0]};
            int[] colors = {ColorMixer.composite(selectedColor, host.rippleColor),
                    ColorMixer.composite(hoveredColor, host.rippleColor), host.rippleColor};
            selectionColors = new ColorStateList(states, colors);
        }
        this.textColors = selectionColors;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        View itemView = super.getView(n, view, viewGroup);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            SpinnerHost host = this.host;
            // A row counts as selected when its text equals the host's text character for
            // character.
            boolean selected = host.getText().toString().contentEquals(textView.getText());
            FocusRingDrawable focusRing = null;
            Drawable background = null;
            if (selected && host.rippleColor != 0) {
                Drawable fill = new ColorDrawable(host.rippleColor);
                if (this.rippleColors != null) {
                    fill.setTintList(this.textColors);
                    RippleDrawable ripple = new RippleDrawable(this.rippleColors, fill, null);
                    Context context = this.getContext();
                    ColorDrawable ringColor = FocusRingDrawable.j0;
                    if (ThemeAttributes.resolveBoolean(context.getTheme(), R.attr.focusRingsEnabled, false)) {
                        focusRing = new FocusRingDrawable(context, FocusRingDrawable.j0);
                        background = focusRing;
                        ripple.addLayer(background);
                        // The callback lets the ring redraw through the ripple that now holds it
                        // as a layer.
                        background.setCallback(ripple);
                    }
                    if (background != null) {
                        int[] padding = host.focusRingPadding;
                        focusRing.i0.x = padding;
                    }
                    background = ripple;
                } else {
                    // With no ripple list the highlight is a plain untinted fill in rippleColor.
                    background = fill;
                }
            }
            // Unselected rows get a null background, which clears any highlight left on a recycled
            // view.
            textView.setBackground(background);
        }
        return itemView;
    }
}
