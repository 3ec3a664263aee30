/*
 * Coroutine continuation for UsbConnector.connect. Its fields keep that function's values across
 * suspensions, and resuming re-enters connect with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public final class UsbSessionContinuation2 extends ContinuationImpl {
    public UsbDeviceConnection connection;
    public UsbDevice device;
    public FlowHandle flow;
    public ScopeHandle scope;
    public SessionHandle session;
    public int state;
    public Object result;
    public int continuationFlags;
    public final UsbConnector connector;

    public UsbSessionContinuation2(UsbConnector sc, Continuation cx) {
        super(cx);
        this.connector = sc;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of the label marks the continuation as resumed, so connect reuses
        // it instead of wrapping a new one.
        continuationFlags |= Integer.MIN_VALUE;
        return connector.connect(null, null, null, null, this);
    }
}
