/*
 * Holds one process-wide EventHub in a volatile static field. When the class loads, it subscribes
 * a Reporter to the config flow, with callbacks run on a direct executor. getAll throws until all
 * has been assigned.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class TelemetryHub {
    public static volatile EventHub all;

    static {
        ConfigHolder configHolder = ConfigHolder.INSTANCE;
        java.util.concurrent.Executor directExecutor = MathUtil.directExecutor();
        Reporter reporter = new Reporter(6);
        ConfigFlow flow = configHolder.holder;

        flow.subscribe(
                directExecutor,
                new CallbackRelay(1, reporter)
        );
    }

    public static final EventHub getAll() {
        EventHub eventHub = all;
        // Reading all before it is assigned throws instead of returning null.
        if (eventHub == null) {
            Intrinsics.throwUninitializedPropertyAccessException("all");
            throw null;
        }
        return eventHub;
    }
}
