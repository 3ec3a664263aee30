package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Names a captured parameter for a snapshot: the display name of the trigger that watches it, the
 * given trigger label for the trigger parameter, or else the parameter id itself.
 */
public final class LabelFunction implements Function1 {
    public final Iterable<SnapshotTrigger> triggers;
    public final String triggerParam;
    public final String triggerLabel;

    public LabelFunction(Iterable<SnapshotTrigger> triggers, String triggerParam, String triggerLabel) {
        this.triggers = triggers;
        this.triggerParam = triggerParam;
        this.triggerLabel = triggerLabel;
    }

    @Override
    public Object invoke(Object param) {
        String id = (String) param;
        for (SnapshotTrigger trigger : triggers) {
            if (trigger.paramId.equals(id) && trigger.displayName != null && !trigger.displayName.trim().isEmpty()) {
                return trigger.displayName;
            }
        }
        if (id.equals(triggerParam) && triggerLabel != null && !triggerLabel.trim().isEmpty()) {
            return triggerLabel;
        }
        return id;
    }
}
