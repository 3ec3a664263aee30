package unnamed;

import android.media.MediaPlayer;

/**
 * Hands the platform player's prepared and completion events to the ExoPlaybackPlayer.
 */
public final class PlayerPreparedCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public final ExoPlaybackPlayer player;

    public PlayerPreparedCallback(ExoPlaybackPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.player.onPrepared();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.onCompletion();
    }
}
