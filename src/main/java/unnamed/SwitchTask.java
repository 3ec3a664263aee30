// Build copy: kinds 2 (the MUT/DSM/EVOX filter over a parameter catalog that ConnectionManager does not
// hold) and 3/default (a RefreshController that nothing builds) are left out; nothing constructs them
// (only kind 0, ConnectionManager.enterIdleState for BluetoothReconnector). The whole file stands in
// pending/leftout/unnamed/SwitchTask.java.
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;

/**
 * One callable for several no-argument actions. kind picks which action runs on receiver, and
 * every branch except 2 returns the unit value.
 */
public final class SwitchTask extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public SwitchTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode,
            int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                {
                    // Without autoReconnect the state is set to idle, whatever it held before. With it,
                    // the state keeps the Reconnecting that the reconnect task published.
                    ConnectionManager controller = (ConnectionManager) receiver;
                    boolean autoReconnect = controller.getReconnectEnabled();
                    kotlinx.coroutines.flow.MutableStateFlow state = controller.connectionState;
                    if (autoReconnect) {
                        // Reconnects to the target last requested (the orchestrator keeps it).
                        ConnectTarget target = controller.getBluetoothReconnector().session.state.lastTarget;
                        if (target != null) controller.getBluetoothReconnector().request(target);
                    } else {
                        state.setValue(IdleState.INSTANCE);
                    }
                    return unit;
                }
            case 1:
                ((ConnectionManager) receiver).disconnect();
                return unit;
            default:
                throw new IllegalArgumentException("SwitchTask kind " + kind);
        }
    }
}
