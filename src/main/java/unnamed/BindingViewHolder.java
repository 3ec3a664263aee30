/*
 * RecyclerView holder that keeps a binding and uses its rootView, which must be a LinearLayout, as
 * the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.LinearLayout;

public final class BindingViewHolder extends ViewHolder {

    public final ContinuationState binding;

    public BindingViewHolder(ContinuationState binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
