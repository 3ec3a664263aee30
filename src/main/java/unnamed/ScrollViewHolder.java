/*
 * RecyclerView view holder whose item view is a ScrollView, kept as a typed field so callers need
 * not cast itemView.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.ScrollView;

public final class ScrollViewHolder extends ViewHolder {
    public final ScrollView scrollView;

    public ScrollViewHolder(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
    }
}
