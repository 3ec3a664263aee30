package unnamed;

import kotlin.Unit;
import java.util.Objects;

public final class ActionSupplier implements ValueSupplier {
    public final int kind;
    public final RuleEngine owner;

    public ActionSupplier(RuleEngine serviceHolder, int i) {
        this.kind = i;
        this.owner = serviceHolder;
    }

    @Override
    public final Object get() {
        // Kind 0 posts an alert speech action to the main thread and returns the unit value. Other
        // kinds tell whether the engine lets the alarm player play (the player's gate).
        switch (kind) {
            case 0:
                AlarmSoundPlayer alarmSoundPlayer = this.owner.alarmPlayer;
                // Throws if no alarm player is set.
                Objects.requireNonNull(alarmSoundPlayer);
                alarmSoundPlayer.runOnMainThread(new AlertSpeechAction(alarmSoundPlayer, 4));
                return Unit.INSTANCE;
            default:
                return !this.owner.muted;
        }
    }
}
