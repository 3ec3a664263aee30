/*
 * Applies the outcome of a TextToSpeech initialization to an AlarmSoundPlayer for the request that
 * token identifies. A status of 0 (TextToSpeech.SUCCESS) marks the player ready. The player's
 * engine then gets US English and the player's audio attributes.
 */
package unnamed;

import kotlin.Unit;

import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public final class TtsInitTask implements ValueSupplier {
    public final long token;
    public final AlarmSoundPlayer player;
    public final int status;

    public TtsInitTask(long token, AlarmSoundPlayer alarmSoundPlayer, int status) {
        this.token = token;
        this.player = alarmSoundPlayer;
        this.status = status;
    }

    @Override
    public final Object get() {
        AlarmSoundPlayer alarmSoundPlayer = this.player;
        // Ignore results of an initialization that has since been superseded
        if (this.token == alarmSoundPlayer.speakGeneration) {
            boolean ready = true;
            if (this.status != 0) {
                ready = false;
            }
            // ttsReady is set before configuration, so it stays true even if setLanguage or
            // setAudioAttributes throws and the exception is swallowed.
            alarmSoundPlayer.ttsReady = ready;
            if (ready) {
                try {
                    // tts is re-read and null-checked before each call, so a player without an
                    // engine is skipped.
                    TextToSpeech textToSpeech = alarmSoundPlayer.tts;
                    if (textToSpeech != null) {
                        textToSpeech.setLanguage(Locale.US);
                    }
                    TextToSpeech textToSpeech2 = alarmSoundPlayer.tts;
                    if (textToSpeech2 != null) {
                        textToSpeech2.setAudioAttributes(alarmSoundPlayer.audioAttributes);
                    }
                } catch (Exception ignored) {
                }
            }
                        // Logged only for the current generation, so superseded initializations
                        // log nothing.
                        FileLogger.log(LogCategory.ALARM, "TTS init: ready=" + alarmSoundPlayer.ttsReady);
        }
        return Unit.INSTANCE;
    }
}
