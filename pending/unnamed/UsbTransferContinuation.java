/*
 * Continuation frame for SuspendOwner.getActiveConnection. Its fields keep the device, connection,
 * vehicle and protocol candidates, adapter objects and loop counters across suspension points. On
 * resumption, invokeSuspend stores the result, sets the sign bit of label and calls back in with
 * null arguments, because the state comes from this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.Serializable;

public final class UsbTransferContinuation extends ContinuationImpl {
    public UsbDevice device;
    public UsbDeviceConnection connection;
    public VehicleMake make;
    public VehicleMake fallbackMake;
    public Serializable payload;
    public VinInfo vin;
    public ProtocolType protocol;
    public ProtocolType fallbackProtocol;
    public Object candidate;
    public AdapterProbe probe;
    public TactrixConnection tactrix;
    public Object cursor;
    public Object current;
    public SessionState session;
    public int attempt;
    public int retries;
    public int offset;
    public int index;
    public int count;
    public Object input;
    public int label;
    public final SuspendOwner owner;

    public UsbTransferContinuation(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getActiveConnection(null, null, null, this);
    }
}
