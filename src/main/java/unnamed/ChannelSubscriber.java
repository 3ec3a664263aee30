/*
 * Binds a subscriber to one connection attempt of a BluetoothReconnector, identified by slot.
 * fetch and fetchFrom both start a MultiStepCoroutine on the main dispatcher through
 * EcuPulseUtils.runSuspending. Each passes this subscriber, the owner and its own argument, and
 * the two differ only in that argument and the trailing variant number, 1 or 2.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class ChannelSubscriber {
    public boolean active;
    public final int slot;
    public final boolean retain;
    public final BluetoothReconnector owner;

    public ChannelSubscriber(BluetoothReconnector bluetoothReconnector, int i, boolean z) {
        this.owner = bluetoothReconnector;
        this.slot = i;
        this.retain = z;
    }

    public final Object fetch(ValueSupplier valueSupplier, Continuation suspendLambda2) {
        BluetoothReconnector bluetoothReconnector = this.owner;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return EcuPulseUtils.runSuspending(Dispatchers.getMain(), new MultiStepCoroutine(this, bluetoothReconnector, valueSupplier, null, 1), suspendLambda2);
    }

    public final Object fetchFrom(ActiveProfileState activeProfileState, Continuation continuationImpl4) {
        BluetoothReconnector bluetoothReconnector = this.owner;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        return EcuPulseUtils.runSuspending(Dispatchers.getMain(), new MultiStepCoroutine(this, bluetoothReconnector, activeProfileState, null, 2), continuationImpl4);
    }

    public final boolean isCurrent() {
        // Returns true only while the owner's attemptGeneration still equals the slot given at
        // construction. A newer attempt makes it false, e.g. for slot 3 once attemptGeneration
        // moves to 4.
        return this.slot == this.owner.attemptGeneration;
    }
}
