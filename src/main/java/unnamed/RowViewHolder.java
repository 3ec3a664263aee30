/*
 * Row holder for the alarm list that keeps the owning fragment and the row's binding, using the
 * binding's root LinearLayout as the item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.widget.LinearLayout;

public final class RowViewHolder extends ViewHolder {
    public final AlarmListFragment adapter;
    public final EcuStatusPanel binding;

    public RowViewHolder(AlarmListFragment adapterAlarmList, EcuStatusPanel binding) {
        super((LinearLayout) binding.root);
        this.adapter = adapterAlarmList;
        this.binding = binding;
    }
}
