/*
 * Only the closed view is recoloured. Dropdown rows come from the inherited getDropDownView, so
 * they keep the layout's default colour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter over text labels, drawing the closed spinner's label in the given color.
 */
public final class SpinnerItemAdapter extends ArrayAdapter {
    public final int textColor;

    public SpinnerItemAdapter(List items, int textColor, Context context) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.textColor = textColor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The colour is set again on every call, including on a recycled convertView. Roots that
        // are not a TextView are left untouched.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
        return view;
    }
}
