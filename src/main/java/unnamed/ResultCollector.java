/*
 * Flow collector that redraws a WidebandAfrFragment's live readout on each emission. With kind 0
 * the value must be a TelemetrySnapshot and is stored in paramLookup before the redraw; every
 * other kind ignores the value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ResultCollector implements FlowCollector {
    public final WidebandAfrFragment owner;
    public final int kind;

    public ResultCollector(WidebandAfrFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        int n = this.kind;
        if (n == 0) {
            // Stored first so the refresh reads the new snapshot.
            this.owner.paramLookup = (TelemetrySnapshot) object;
            this.owner.refreshLiveReadout();
            return Unit.INSTANCE;
        }
        if (n != 1) {
            this.owner.refreshLiveReadout();
            return Unit.INSTANCE;
        }
        this.owner.refreshLiveReadout();
        return Unit.INSTANCE;
    }
}
