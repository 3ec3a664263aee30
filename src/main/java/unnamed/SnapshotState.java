package unnamed;

import java.util.Set;

/**
 * One watch's report of its controls: when it was made, whether its side buttons are known and
 * which of them can be assigned, and whether its crown turns (null while unknown).
 */
public final class SnapshotState {
    public final long timestamp;
    public final boolean buttonsKnown;
    public final Set buttons;
    public final Boolean rotary;

    public SnapshotState(long timestamp, boolean buttonsKnown, Set buttons, Boolean rotary) {
        this.timestamp = timestamp;
        this.buttonsKnown = buttonsKnown;
        this.buttons = buttons;
        this.rotary = rotary;
    }
}
