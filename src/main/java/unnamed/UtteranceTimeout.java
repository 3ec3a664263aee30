package unnamed;

import android.speech.tts.TextToSpeech;
import kotlin.Unit;

/**
 * Runs 8 s after an utterance was queued: when it is still pending but the engine has stopped speaking,
 * speech is taken as finished so that audio focus is given back.
 */
public final class UtteranceTimeout implements ValueSupplier {
    public final AlarmSoundPlayer player;
    public final String utteranceId;
    public final TextToSpeech tts;

    public UtteranceTimeout(AlarmSoundPlayer player, String utteranceId, TextToSpeech tts, int kind) {
        this.player = player;
        this.utteranceId = utteranceId;
        this.tts = tts;
    }

    @Override
    public Object get() {
        if (player.pendingUtterances.contains(utteranceId) && !tts.isSpeaking()) {
            FileLogger.log(LogCategory.ALARM, "TTS utterance never completed; releasing speech/focus");
            player.pendingUtterances.clear();
            player.speaking.set(false);
            player.lastSpokenAt = System.currentTimeMillis();
            player.stopIfIdle();
        }
        return Unit.INSTANCE;
    }
}
