package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A snapshot row: a tag badge, the values line over the detail line, and the pull chip. */
public final class SummaryViewHolder extends RecyclerView.ViewHolder {
    public final SnapshotsFragment owner;
    public final TextView tagView;
    public final TextView valuesView;
    public final TextView detailView;
    public final StatusChipView pullChip;

    public SummaryViewHolder(SnapshotsFragment owner, View itemView, TextView tagView, TextView valuesView, TextView detailView, StatusChipView pullChip) {
        super(itemView);
        this.owner = owner;
        this.tagView = tagView;
        this.valuesView = valuesView;
        this.detailView = detailView;
        this.pullChip = pullChip;
    }
}
