/*
 * Supplies the rows of a player control view's track-selection list. Row 0 is a fixed header,
 * "auto" when kind is 0 and "none" otherwise, and each later row shows one entry of tracks with a
 * check mark and its own click listener. Binding reads the player's current config overrides and
 * each track's selected flag to decide which rows are checked. setTracks replaces the list and
 * updates the subtitle button's icon and description according to whether any of the new tracks is
 * selected.
 */
package unnamed;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.List;

public final class TrackSelectionAdapter extends ItemListAdapter {
    public final PlayerControlView dialog;
    /**
     * Kind 0 gives the "auto" header; any other value gives the "none" header, and kind 1 also
     * re-marks track rows in bindTrackItem.
     */
    public final int kind;
    public final PlayerControlView host;
    public List tracks;

    public TrackSelectionAdapter(PlayerControlView controlView, int kind) {
        super();
        this.kind = kind;
        this.dialog = controlView;
        this.host = controlView;
        this.tracks = new ArrayList();
    }

    /**
     * Returns true as soon as one track's group is a key in the snapshot's overrides map; with an
     * empty track list it returns false.
     */
    public boolean hasSelectedTrack(ConfigSnapshot snapshot) {
        for(int i = 0; true; ++i) {
            if(i >= this.tracks.size()) {
                return false;
            }

            if(snapshot.overrides.containsKey(((ResolvedEntry)this.tracks.get(i)).item.group)) {
                return true;
            }
        }
    }

    private final void log(String message) {
    }

    @Override
    public final int getItemCount() {
        // The header row exists only when there are tracks: three tracks give four rows, and no
        // tracks give zero rows.
        return this.tracks.isEmpty() ? 0 : this.tracks.size() + 1;
    }

    public final void bindItemView(SubSettingsViewHolder view, int position) {
        // Without a player nothing is bound, and the holder keeps whatever it showed before.
        PlayerHandle controller = this.host.player;
        if(controller == null) {
            return;
        }

        boolean z = true;
        if(position == 0) {
            switch(this.kind) {
                case 0: {
                    view.textView.setText(R.string.exo_track_selection_auto);
                    PlayerHandle player = this.dialog.player;
                    player.getClass();
                    boolean hasOverride = this.hasSelectedTrack(((AudioSessionHolder)player).getConfig());
                    // 0 and 4 are View.VISIBLE and View.INVISIBLE: "auto" is checked only when no
                    // track group has an override.
                    view.checkView.setVisibility((!hasOverride ? 0 : 4));
                    view.itemView.setOnClickListener(new ActionClickListener4(12, this));
                    break;
                }
                default: {
                    view.textView.setText(R.string.exo_track_selection_none);
                    // "None" is checked only when no track is selected; the first selected track
                    // ends the scan.
                    for(int index = 0; index < this.tracks.size(); ++index) {
                        ResolvedEntry entry = (ResolvedEntry)this.tracks.get(index);
                        if(entry.item.selected[entry.index]) {
                            z = false;
                            break;
                        }
                    }

                    view.checkView.setVisibility((z ? 0 : 4));
                    view.itemView.setOnClickListener(new ActionClickListener4(14, this));
                    break;
                }
            }
            return;
        }

        // Positions are shifted by one because row 0 is the header.
        ResolvedEntry trackInfo = (ResolvedEntry)this.tracks.get(position - 1);
        TrackGroup trackGroup = trackInfo.item.group;
        // A track row is checked only when its group has an override and the track's own selected
        // flag is set.
        if(((AudioSessionHolder)controller).getConfig().overrides.get(trackGroup) == null) {
            z = false;
        }
        else if(!trackInfo.item.selected[trackInfo.index]) {
            z = false;
        }

        view.textView.setText(trackInfo.label);
        view.checkView.setVisibility((z ? 0 : 4));
        view.itemView.setOnClickListener(new TrackClickListener(this, controller, trackGroup, trackInfo));
    }

    public void bindTrackItem(SubSettingsViewHolder view, int position) {
        switch(this.kind) {
            case 1: {
                this.bindItemView(view, position);
                // For kind 1 the check mark is recomputed from the selected flag alone, replacing
                // the override-based value that bindItemView set.
                if(position > 0) {
                    ResolvedEntry trackInfo = (ResolvedEntry)this.tracks.get(position - 1);
                    view.checkView.setVisibility((trackInfo.item.selected[trackInfo.index] ? 0 : 4));
                    return;
                }

                return;
            }
            default: {
                this.bindItemView(view, position);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(this.host.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false);
        return new SubSettingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches delegate to bindTrackItem, which does the per-kind handling.
        switch(this.kind) {
            case 1: {
                this.bindTrackItem(((SubSettingsViewHolder)holder), position);
                return;
            }
            default: {
                this.bindTrackItem(((SubSettingsViewHolder)holder), position);
            }
        }
    }

    public void setTracks(List trackInfos) {
        ImageView image = this.dialog.subtitleButton;
        boolean z = false;
        // The argument must be a RegularImmutableList, since it is cast before its size is read;
        // any other List type throws ClassCastException.
        for(int index = 0; index < ((RegularImmutableList)trackInfos).size; ++index) {
            if(((ResolvedEntry)((RegularImmutableList)trackInfos).get(index)).item.selected[((ResolvedEntry)((RegularImmutableList)trackInfos).get(index)).index]) {
                z = true;
                break;
            }
        }

        // The subtitle button may be absent; the new tracks are stored either way.
        if(image != null) {
            image.setImageDrawable((z ? this.dialog.subtitleOnButtonDrawable : this.dialog.subtitleOffButtonDrawable));
            image.setContentDescription((z ? this.dialog.subtitleOnContentDescription : this.dialog.subtitleOffContentDescription));
        }

        this.tracks = trackInfos;
    }
}
