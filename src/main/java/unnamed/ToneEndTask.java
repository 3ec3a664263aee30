package unnamed;

import kotlin.Unit;

/** Ends the tone of one playTone call, unless a later tone or a stop has taken its place. */
public final class ToneEndTask implements ValueSupplier {
    public final long generation;
    public final AlarmSoundPlayer player;

    public ToneEndTask(long generation, AlarmSoundPlayer player) {
        this.generation = generation;
        this.player = player;
    }

    @Override
    public Object get() {
        if (player.toneCounter == generation) {
            player.toneActive = false;
            player.stopIfIdle();
        }
        return Unit.INSTANCE;
    }
}
