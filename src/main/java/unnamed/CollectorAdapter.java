/*
 * FlowCollector that routes emitted values to a VoiceCommandController according to kind. Kind 0
 * stores a TelemetrySnapshot as the controller's latestData, while kind 1 (an AppTab) and any
 * other kind (a Boolean) call updateState without using the value. Each emit returns Unit at once
 * and never suspends.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class CollectorAdapter implements FlowCollector {

    public final int kind;
    public final VoiceCommandController owner;

    public CollectorAdapter(VoiceCommandController voice, int kind) {
        this.kind = kind;
        this.owner = voice;
    }

    @Override
    public final Object emit(Object snapshot, Continuation continuation) {
        // kind is fixed at construction, so each adapter instance handles only one kind of value.
        switch (kind) {
            case 0: {
                // A value of another type fails this cast with ClassCastException.
                TelemetrySnapshot ts = (TelemetrySnapshot) snapshot;
                VoiceCommandController voice = this.owner;
                voice.latestData = ts;
                return Unit.INSTANCE;
            }
            case 1: {
                AppTab cmd = (AppTab) snapshot;
                VoiceCommandController voice = this.owner;
                ResultChannel logLevelRange = VoiceCommandController.voiceEvents;
                voice.updateState();
                return Unit.INSTANCE;
            }
            // A non-Boolean value fails the cast, and a null one throws NullPointerException when
            // it is unboxed.
            default: {
                ((Boolean) snapshot).booleanValue();
                VoiceCommandController voice = this.owner;
                ResultChannel logLevelRange = VoiceCommandController.voiceEvents;
                voice.updateState();
                return Unit.INSTANCE;
            }
        }
    }
}
