/*
 * Applies an incoming value to an ItemCollection, with kind choosing how the value is cast and
 * which flag gets cleared; nothing changes unless the collection is running.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigConsumer implements ValueConsumer {
    /**
     * Fixed at construction; 0 to 2 select the matching case, and any other number falls through
     * to the ModeChange case.
     */
    public final int kind;
    public final ItemCollection target;

    @Override
    public final void accept(Object t) {
        
        int kind = this.kind;
        ItemCollection target = this.target;
        switch (kind) {
            case 0x0:
                {
                    Configuration config = (Configuration) t;
                    if (target.isRunning()) {
                        target.setRunning(false);
                    }
                    return;
                }
            case 0x1:
                {
                    Integer level = (Integer) t;
                    // Only the exact value 80 clears the pending flag; any other level leaves it
                    // as it is.
                    if (target.isRunning() && level.intValue() == 80) {
                        target.setPending(false);
                    }
                    return;
                }
            case 0x2:
                {
                    SessionState state = (SessionState) t;
                    if (target.isRunning()) {
                        boolean highRisk = state.enabled;
                        target.setLocked(false);
                    }
                    return;
                }
            default:
                {
                    // A value of another type, here or in any case, throws ClassCastException
                    // before the running check is reached.
                    ModeChange change = (ModeChange) t;
                    if (target.isRunning()) {
                        boolean enabled = change.enabled;
                        target.setHidden(false);
                    }
                    return;
                }
        }

    }

    public ConfigConsumer(ItemCollection mode, int kind) {
        super();
        this.kind = kind;
        this.target = mode;
    }
}
