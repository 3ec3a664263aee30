/*
 * Feeds a RecyclerView one settings row per label, each showing the label, an optional subtitle
 * and an optional icon. Rows whose commands the host's player doesn't allow stay in the adapter
 * but are collapsed to zero size. Positions and item ids, which equal the position, therefore
 * don't shift when a row is hidden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecupulse.app.R;

public final class SettingsListAdapter extends RecyclerView.Adapter
{
    public final String[] labels;
    public final String[] subtitles;
    public final Drawable[] icons;
    public final ViewController host;
    
    public SettingsListAdapter(final ViewController host, final String[] labels, final Drawable[] icons) {
        this.host = host;
        this.labels = labels;
        // Subtitles start all null, so every row's subtitle is hidden until an entry is filled in.
        this.subtitles = new String[labels.length];
        this.icons = icons;
    }
    
    @Override
    public final long getItemId(final int n) {
        return n;
    }
    
    @Override
    public final int getItemCount() {
        return this.labels.length;
    }
    
    @Override
    public final void onBindViewHolder(final ViewHolder viewHolder, final int n) {
        final SettingViewHolder holder = (SettingViewHolder)viewHolder;
        // MATCH_PARENT width and WRAP_CONTENT height show the row; 0 by 0 hides it without
        // removing it.
        if (this.isItemEnabled(n)) {
            holder.itemView.setLayoutParams(new LayoutParams(-1, -2));
        }
        else {
            holder.itemView.setLayoutParams(new LayoutParams(0, 0));
        }
        holder.mainText.setText((CharSequence)this.labels[n]);
        final String s = this.subtitles[n];
        final TextView subText = holder.subText;
        // A null subtitle or icon sets its view to GONE; the non-null path sets text or image but
        // not visibility.
        if (s == null) {
            subText.setVisibility(8);
        }
        else {
            subText.setText((CharSequence)s);
        }
        final Drawable drawable = this.icons[n];
        final ImageView icon = holder.icon;
        if (drawable == null) {
            icon.setVisibility(8);
        }
        else {
            icon.setImageDrawable(drawable);
        }
    }
    
    @Override
    public final ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final ViewController host = this.host;
        // attachToRoot is false because RecyclerView adds the item view itself.
        return (ViewHolder)new SettingViewHolder(host, LayoutInflater.from(host.getContext()).inflate(R.layout.exo_styled_settings_list_item, viewGroup, false));
    }
    
    /**
     * With no player, every row is disabled. Row 0 needs command 13, row 1 needs both 30 and 29,
     * and any other index is enabled: for n = 2 the test n != 1 is already true.
     */
    public final boolean isItemEnabled(final int n) {
        final ViewController host = this.host;
        final PlaybackController player = host.player;
        if (player != null) {
            if (n == 0) {
                return ((BasePlaybackController)player).isCommandAvailable(13);
            }
            if (n != 1 || ((BasePlaybackController)player).isCommandAvailable(30) && ((BasePlaybackController)host.player).isCommandAvailable(29)) {
                return true;
            }
        }
        return false;
    }
}
