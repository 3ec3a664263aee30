/*
 * Bundles seven actions on an AlarmSoundPlayer behind one ValueSupplier and picks the action by
 * kind when get runs. Kinds 0 to 3 set up the speech engine, fetch the AudioManager, request audio
 * focus and abandon it. Kind 4 stops all sound, kind 5 shuts down the speech engine and tone
 * generator, and any other kind plays a tone. Kind 4 runs the focus controller's releaseAction,
 * and kind 5 posts a kind 4 action to the main thread, so the actions call into each other.
 */
package unnamed;

import kotlin.Unit;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.speech.tts.TextToSpeech;

import java.util.concurrent.ScheduledExecutorService;

public final class AlertSpeechAction implements ValueSupplier {
    public final int kind;
    public final AlarmSoundPlayer player;

    public AlertSpeechAction(AlarmSoundPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        AlarmSoundPlayer player = this.player;
        switch (kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                if (player.tts == null) {
                    // Each new engine gets a fresh generation value, handed to its init listener;
                    // later increments make it differ from the current one.
                    long generation = ++player.speakGeneration;
                    TextToSpeech tts = new TextToSpeech(player.application, new TtsInitListener(generation, player));
                    tts.setOnUtteranceProgressListener(new UtteranceProgressTracker(player));
                    player.tts = tts;
                }
                return unit;
            case 1:
                Object systemService = player.application.getSystemService("audio");
                systemService.getClass();
                return (AudioManager) systemService;
            case 2:
                AudioManager audioManager = (AudioManager) player.audioManagerLazy.getValue();
                int result = audioManager.requestAudioFocus(player.audioFocusRequest);
                // A result of 1 means focus was granted; any other result is logged and reported
                // as false.
                boolean granted = result == 1;
                if (!granted) {
                                        FileLogger.log(LogCategory.ALARM, "Alarm audio focus refused; playback dropped");
                }
                return granted;
            case 3:
                AudioManager audioManager2 = (AudioManager) player.audioManagerLazy.getValue();
                audioManager2.abandonAudioFocusRequest(player.audioFocusRequest);
                return Unit.INSTANCE;
            case 4:
                // Advances the scheduler counter and drops queued utterances before stopping the
                // engine.
                player.scheduler.value++;
                player.pendingUtterances.clear();
                // The stop time is recorded only when speech was in progress, and the flag is
                // cleared atomically.
                if (player.speaking.getAndSet(false)) {
                    player.lastSpokenAt = System.currentTimeMillis();
                }
                // Each release step swallows its own exception, so one failure does not stop the
                // rest of the teardown.
                try {
                    TextToSpeech t2 = player.tts;
                    if (t2 != null) {
                        t2.stop();
                    }
                } catch (Exception ex) {
                }

                player.toneActive = false;
                player.toneCounter++;
                try {
                    ToneGenerator tg = player.toneGenerator;
                    if (tg != null) tg.stopTone();
                } catch (Exception ex) {
                }

                MediaPlayer playerToRelease = player.mediaPlayer;
                // The field is cleared before release so nothing else picks up a released player.
                player.mediaPlayer = null;
                if (playerToRelease != null) {
                    try {
                        playerToRelease.release();
                    } catch (Exception ex) {
                    }
                }

                AlarmFocus focusCtrl = player.audioFocusController;
                // Focus is released at most once per hold, because held is cleared before the
                // release action runs.
                if (focusCtrl.held) {
                    focusCtrl.held = false;
                    try {
                        ((AlertSpeechAction) focusCtrl.releaseAction).get();
                    } catch (Exception ex) {
                    }
                }

                return Unit.INSTANCE;

            case 5:
                player.getClass();
                // The stop goes through runOnMainThread, while the shutdown below continues on the
                // calling thread.
                player.runOnMainThread(new AlertSpeechAction(player, 4));

                // Bumping the generation makes it differ from the value held by the engine being
                // shut down.
                player.speakGeneration++;

                try {
                    TextToSpeech t3 = player.tts;
                    if (t3 != null) {
                        t3.shutdown();
                    }
                } catch (Exception ex) {
                }

                // Clearing tts lets kind 0 build a new engine later.
                player.tts = null;
                player.ttsReady = false;

                try {
                    ToneGenerator tg2 = player.toneGenerator;
                    if (tg2 != null) tg2.release();
                } catch (Exception ex) {
                }

                player.toneGenerator = null;
                return Unit.INSTANCE;

            default:
                player.playTone(25, 120);
                return Unit.INSTANCE;
        }
    }
}
