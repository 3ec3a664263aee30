/*
 * Runs one of three AlarmSoundPlayer actions, chosen by mode, when get is called. Every branch
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ActionTask implements ValueSupplier {
    // 0: speak, 1: speak or beep, otherwise: mark the utterance as finished
    public final int mode;
    public final String key;
    public final AlarmSoundPlayer target;

    public ActionTask(AlarmSoundPlayer alarmSoundPlayer, String str, int i) {
        this.mode = i;
        this.target = alarmSoundPlayer;
        this.key = str;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        switch (this.mode) {
            case 0:
                this.target.speakTts(this.key);
                return Unit.INSTANCE;
            case 1:
                // Passes 3 as the second argument along with the key.
                this.target.speakOrBeep(this.key, 3);
                return Unit.INSTANCE;
            default:
                String str = this.key;
                AlarmSoundPlayer alarmSoundPlayer = this.target;
                Unit unit = Unit.INSTANCE;
                // Acts only when the key is non-null and was actually pending. A null, unknown or
                // already removed key leaves the player unchanged.
                if (str != null && alarmSoundPlayer.pendingUtterances.remove(str)) {
                    alarmSoundPlayer.lastSpokenAt = System.currentTimeMillis();
                    // Speaking stays true while other utterances remain pending.
                    alarmSoundPlayer.speaking.set(!alarmSoundPlayer.pendingUtterances.isEmpty());
                    alarmSoundPlayer.stopIfIdle();
                }
                return unit;
        }
    }

    /**
     * Always uses mode 2, the branch that finishes an utterance.
     */
    public ActionTask(String str, AlarmSoundPlayer alarmSoundPlayer) {
        this.mode = 2;
        this.key = str;
        this.target = alarmSoundPlayer;
    }
}
