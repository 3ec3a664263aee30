/*
 * Adapts AdapterView selection callbacks to an ItemSelectionListener and passes on nothing but the
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the position of a spinner pick to a listener.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final ItemSelectionListener onPicked;

    public SpinnerSelectionListener(int kind, ItemSelectionListener onPicked) {
        this.kind = kind;
        this.onPicked = onPicked;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The view and row id are dropped. Android also calls this for a spinner's initial
        // selection.
        onPicked.invoke(Integer.valueOf(position));
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
