/*
 * When playback finishes, wraps the session and the finished player in a SoundPlayCallback with
 * selector 1 and hands it to session.runOnMainThread, so the follow-up runs on the main thread.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AlarmSoundPlayer session;

    public PlaybackCompletionListener(AlarmSoundPlayer session) {
        this.session = session;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        AlarmSoundPlayer session = this.session;
        SoundPlayCallback callback = new SoundPlayCallback(session, player, 1);
        session.runOnMainThread(callback);
    }
}
