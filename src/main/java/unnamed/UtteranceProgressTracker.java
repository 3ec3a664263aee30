/*
 * Routes all three TextToSpeech ending callbacks to one finishUtterance call, keyed by utterance
 * id, so an utterance ends the same way whatever stopped it.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

/** Hands the end of each utterance (done, error or stopped) to the alarm player. */
public final class UtteranceProgressTracker extends UtteranceProgressListener {
    public final AlarmSoundPlayer player;

    public UtteranceProgressTracker(AlarmSoundPlayer player) {
        this.player = player;
    }

    /**
     * A start has no effect, because only endings reach the player.
     */
    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        player.finishUtterance(utteranceId);
    }

    @Override
    public void onError(String utteranceId) {
        player.finishUtterance(utteranceId);
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        // The interrupted flag is ignored, so a stop is treated like a finish.
        player.finishUtterance(utteranceId);
    }
}
