package unnamed;

import android.media.AudioManager;

// Build copy: only kind 0 (the alarm player's focus listener) is kept, the kind the app builds. The other
// kinds drive AudioFocusController, a media engine's audio-focus manager copy that nothing in the app builds;
// the whole class stands in pending/leftout/unnamed/AudioFocusListener.java.
/**
 * Kind 0 drives an alarm player, and every other kind drives an AudioFocusController.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object target;

    public AudioFocusListener(int n, Object target) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onAudioFocusChange(int n) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                final AlarmSoundPlayer alarmSoundPlayer = (AlarmSoundPlayer) target;
                // Any kind of loss triggers the action, while a gain is ignored.
                if (n == -3 || n == -2 || n == -1) {
                    alarmSoundPlayer.runOnMainThread(new AlertSpeechAction(alarmSoundPlayer, 4));
                }
                return;
            }
        }
    }
}
