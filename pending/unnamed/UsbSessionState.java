/*
 * Holds the suspended state of runSession on a UsbSsmSession: its fields keep that function's
 * locals across suspension points, and label records the step at which to resume.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

public final class UsbSessionState extends ContinuationImpl {
    public Function2 callback;
    public ActiveScreen screen;
    public UsbDevice device;
    public UsbDeviceConnection connection;
    public ProtocolType protocol;
    // locals kept across suspension points
    public Object savedValue;
    public Object savedOther;
    public Object result;
    public int label;
    public final UsbSsmSession session;

    public UsbSessionState(UsbSsmSession session, Continuation continuation) {
        super(continuation);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption of this state object, so
        // runSession continues from the stored step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.session.runSession(null, null, this);
    }
}
