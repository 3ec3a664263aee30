/*
 * Row holder for a RecyclerView whose item view is the binding's root layout, kept with the
 * binding so a bind can reach every child view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

public final class GarageRowViewHolder extends RecyclerView.ViewHolder {
    public final EcuStatusPanel binding;

    public GarageRowViewHolder(EcuStatusPanel binding) {
        // The binding's accentPaint member is the row's root view and must be a LinearLayout, or
        // this cast throws.
        super((LinearLayout) binding.accentPaint);
        this.binding = binding;
    }
}
