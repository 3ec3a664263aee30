package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row with a title over a subtitle (the parameter search list). */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;

    public TextViewHolder(View itemView, TextView titleView, TextView subtitleView) {
        super(itemView);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
