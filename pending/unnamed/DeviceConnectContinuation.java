/*
 * Holds the suspended state of BluetoothConnector.connect as a Kotlin coroutine continuation. The
 * public fields keep values that must survive a suspension point, label records where execution
 * stopped, and invokeSuspend feeds a resumed result back into connect.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.bluetooth.BluetoothDevice;

/** Suspended state of {@link BluetoothConnector#connect}. */
public final class DeviceConnectContinuation extends ContinuationImpl {
    public BluetoothDevice device;
    public PayloadBuffer buffer;
    public ConditionalPairAction pairAction;
    public StateCollectJob collectJob;
    public PullReviewLoader loader;
    public Object result;
    public int label;
    public final BluetoothConnector connector;

    public DeviceConnectContinuation(BluetoothConnector bluetoothConnector, Continuation continuation) {
        super(continuation);
        this.connector = bluetoothConnector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Passing this object back lets connect find the state saved in these fields.
        return this.connector.connect(null, null, null, null, null, this);
    }
}
