/*
 * Forwards MediaPlayer errors to its AlarmSoundPlayer, wrapping them in a SoundErrorHandler that
 * the owner runs on the main thread.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AlarmSoundPlayer owner;

    public PlayerErrorListener(AlarmSoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        AlarmSoundPlayer owner = this.owner;
        owner.runOnMainThread(new SoundErrorHandler(owner, player, what, extra));
        // Returning true marks the error as handled, so MediaPlayer will not then call its
        // completion listener.
        return true;
    }
}
