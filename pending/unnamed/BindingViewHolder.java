package unnamed;

import android.widget.LinearLayout;

public final class BindingViewHolder extends ViewHolder {

    public final ContinuationState binding;

    public BindingViewHolder(ContinuationState binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
