/*
 * Reacts to audio focus changes in one of two ways, chosen by kind. Kind 0 targets an
 * AlarmSoundPlayer and reacts only to focus losses. Any other kind targets an
 * AudioFocusController: it moves the controller's state and, when a player is attached, enqueues
 * message 33 on that player's dispatcher with a value for the change.
 */
package unnamed;

import android.media.AudioManager;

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
            // Every kind except 0 lands here, so the target must be an AudioFocusController.
            default: {
                final AudioFocusController audioFocusController = (AudioFocusController) target;
                // The codes are AudioManager's: -3 is a transient loss that may duck, -2 a
                // transient loss, -1 a permanent loss and 1 a gain; any other code is only logged.
                // The values sent are 0 on a transient loss, -1 on a loss and 1 on a gain, while a
                // ducking loss sends nothing and only sets state 4.
                if (n != -3 && n != -2) {
                    if (n != -1) {
                        if (n != 1) {
                            PaintFactory.warn("Unknown focus change type: ", n);
                        } else {
                            audioFocusController.setState(2);
                            final ToneGenerator2 player = audioFocusController.player;
                            if (player != null) {
                                player.dispatcher.enqueue(33, 1, 0).execute();
                            }
                        }
                    } else {
                        final ToneGenerator2 player = audioFocusController.player;
                        if (player != null) {
                            player.dispatcher.enqueue(33, -1, 0).execute();
                        }
                        // On a permanent loss the player is told first, then the controller
                        // releases, and only then is state 1 set.
                        audioFocusController.release();
                        audioFocusController.setState(1);
                    }
                } else if (n != -2) {
                    audioFocusController.setState(4);
                } else {
                    final ToneGenerator2 player = audioFocusController.player;
                    if (player != null) {
                        player.dispatcher.enqueue(33, 0, 0).execute();
                    }
                    audioFocusController.setState(3);
                }
                return;
            }
            // A gain is ignored; all three loss codes post the same action to the main thread.
            case 0: {
                final AlarmSoundPlayer alarmSoundPlayer = (AlarmSoundPlayer) target;
                if (n == -3 || n == -2 || n == -1) {
                    alarmSoundPlayer.runOnMainThread(new AlertSpeechAction(alarmSoundPlayer, 4));
                }
                return;
            }
        }
    }
}
