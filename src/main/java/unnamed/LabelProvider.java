package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Formats labels for parameter ids and exposes a stream of label changes.
 */
public interface LabelProvider {

    String format(ParameterId id);

    /** Providers whose labels never change keep the default: a stream that ends at once. */
    default Flow labelChanges() {
        return FlowKt.emptyFlow();
    }
}
