package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

/**
 * A read-only view of a state flow: callers read and collect the wrapped flow but cannot set it.
 * BurnInRecorder hands out its recording state and message this way; WearSyncHelper its telemetry.
 */
public final class ServiceScope implements StateFlow {
    public final StateFlow flow;

    public ServiceScope(StateFlow flow) {
        this.flow = flow;
    }

    @Override
    public Object getValue() {
        return flow.getValue();
    }

    @Override
    public List getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
