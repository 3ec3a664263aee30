/*
 * Captures the player, the text and the remaining count so that a retry can run later through
 * get(). The kind argument is not kept.
 */
package unnamed;

import kotlin.Unit;

/** Tries a spoken reply again, with one retry fewer. */
public final class SpeakRetry implements ValueSupplier {
    public final AlarmSoundPlayer player;
    public final String text;
    public final int retriesLeft;

    public SpeakRetry(AlarmSoundPlayer player, String text, int retriesLeft, int kind) {
        this.player = player;
        this.text = text;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public Object get() {
        // Passes one fewer retry on, so a count of 3 becomes 2.
        player.speakOrBeep(text, retriesLeft - 1);
        return Unit.INSTANCE;
    }
}
