/*
 * Two-argument callback that forwards a pair of strings to the connection manager's
 * onVehicleDetected only while the subscriber reports itself current.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ConditionalPairAction implements Function2 {

    public final int caseIndex;
    public final ChannelSubscriber gate;
    public final ConnectionManager sink;

    public ConditionalPairAction(ChannelSubscriber channelSubscriber, ConnectionManager connectionManager, int i) {
        this.caseIndex = i;
        this.gate = channelSubscriber;
        this.sink = connectionManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        ConnectionManager sink = this.sink;
        ChannelSubscriber gate = this.gate;
        // Both arguments are cast to String, so a non-String argument raises ClassCastException
        // before the gate is checked.
        String first = (String) obj;
        String second = (String) obj2;
        // Both case indices take the same path, and Unit is returned whether or not the pair was
        // forwarded.
        switch (id) {
            case 0:
                if (gate.isCurrent()) {
                    sink.onVehicleDetected(first, second);
                }
                return unit;
            default:
                if (gate.isCurrent()) {
                    sink.onVehicleDetected(first, second);
                }
                return unit;
        }
    }
}
