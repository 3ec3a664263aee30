/*
 * Holds one row's prebuilt views, so each bind fills them without building them again. Its root
 * view is rowView.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one recordings-list row. */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public final RecordingRowViews holder;

    public RecordingViewHolder(RecordingRowViews holder) {
        super((View) holder.rowView);
        this.holder = holder;
    }
}
