/*
 * When a MediaPlayer finishes preparing, posts a SoundPlayCallback for that player to the owner's
 * main thread instead of acting inside the callback.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AlarmSoundPlayer owner;

    public PlayerPreparedListener(AlarmSoundPlayer owner) { this.owner = owner; }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AlarmSoundPlayer owner = this.owner;
        owner.runOnMainThread(new SoundPlayCallback(owner, mediaPlayer, 0));
    }

}
