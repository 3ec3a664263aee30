/*
 * Row holder whose item view is a single TextView, keeping the owning alarm list so bind and click
 * code can call back into it.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

public final class TextRowViewHolder extends RecyclerView.ViewHolder {
    public final AlarmListFragment owner;
    public final TextView label;

    public TextRowViewHolder(AlarmListFragment owner, TextView label) {
        // The label itself becomes the item view, so the row has no container around it.
        super(label);
        this.owner = owner;
        this.label = label;
    }
}
