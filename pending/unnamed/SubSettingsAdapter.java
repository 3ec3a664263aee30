/*
 * RecyclerView adapter that shows each string in options as a row of
 * exo_styled_sub_settings_list_item. Binding marks the row whose index equals selectedIndex as
 * selected and shows its check view. Each row also gets a new ItemClickAction carrying its index,
 * the constant 2 and this adapter. selectedIndex is a plain field, so rows show a new selection
 * only once they are rebound.
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecupulse.app.R;

public final class SubSettingsAdapter extends RecyclerView.Adapter {
    public final PlayerControlView host;
    public final String[] options;
    public final  float[] values;
    public int selectedIndex;

    public SubSettingsAdapter(PlayerControlView host, String[] options, float[] values) {
        this.host = host;
        this.options = options;
        this.values = values;
    }

    @Override
    public final int getItemCount() {
        return options.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        SubSettingsViewHolder viewHolder = (SubSettingsViewHolder) holder;
        View checkView = viewHolder.checkView;
        View itemView = viewHolder.itemView;
        if (index < options.length) {
            viewHolder.labelView.setText(options[index]);
        }
        if (index == selectedIndex) {
            itemView.setSelected(true);
            checkView.setVisibility(View.VISIBLE);
        } else {
            itemView.setSelected(false);
            // INVISIBLE rather than GONE keeps the check's space, so labels line up whether or not
            // a row is checked.
            checkView.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled view never keeps the index of the row
        // it showed before.
        itemView.setOnClickListener(new ItemClickAction(index, 2, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context ctx = host.getContext();
        // Inflated against parent with attachToRoot false: the parent supplies layout params and
        // RecyclerView attaches the view itself.
        View inflatedView = LayoutInflater.from(ctx).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SubSettingsViewHolder(inflatedView);
    }
}
