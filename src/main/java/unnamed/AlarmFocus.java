package unnamed;

/**
 * The alarm player's hold on audio focus: acquire() runs the request action once and keeps the grant until
 * the player gives it back (AlarmSoundPlayer.stopIfIdle, AlertSpeechAction kind 4).
 */
public final class AlarmFocus {
    public final Object owner;
    public final ValueSupplier requestAction;
    public final ValueSupplier releaseAction;
    public boolean held;

    public AlarmFocus(Object owner, ValueSupplier requestAction, ValueSupplier releaseAction) {
        this.owner = owner;
        this.requestAction = requestAction;
        this.releaseAction = releaseAction;
    }

    public boolean acquire() {
        if (!held) {
            held = Boolean.TRUE.equals(requestAction.get());
        }
        return held;
    }
}
