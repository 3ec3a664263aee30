package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collector of the setup wizard's flows: kind 0 takes vehicle-state changes, kind 1 stage events;
 * both are handled by SessionEventHandler of the same kind.
 */
public final class WizardStateCollector implements FlowCollector {
    public final SessionEventHandler handler;

    public WizardStateCollector(SetupWizardFragment owner, int kind) {
        this.handler = new SessionEventHandler(owner, kind);
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return handler.emit(value, continuation);
    }
}
