package unnamed;

/**
 * One collector for three flows, chosen by kind. Kind 0 stores the latest telemetry snapshot; any
 * other kind ignores its payload and refreshes the controller's state.
 */
public final class CollectorAdapter implements FlowCollector2 {

    public final int kind;
    public final VoiceCommandController owner;

    public CollectorAdapter(VoiceCommandController voice, int kind) {
        this.kind = kind;
        this.owner = voice;
    }

    @Override
    public final Object onEvent(Object snapshot, s70 continuation) {
        switch (kind) {
            case 0: {
                TelemetrySnapshot ts = (TelemetrySnapshot) snapshot;
                VoiceCommandController voice = this.owner;
                voice.latestData = ts;
                return UnitValue.INSTANCE;
            }
            case 1: {
                h21 cmd = (h21) snapshot;
                VoiceCommandController voice = this.owner;
                ResultChannel logLevelRange = VoiceCommandController.logLevelRange;
                voice.updateState();
                return UnitValue.INSTANCE;
            }
            default: {
                ((Boolean) snapshot).booleanValue();
                VoiceCommandController voice = this.owner;
                ResultChannel logLevelRange = VoiceCommandController.logLevelRange;
                voice.updateState();
                return UnitValue.INSTANCE;
            }
        }
    }
}
