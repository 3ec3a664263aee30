/*
 * Coroutine continuation for the suspending USB session call on SuspendOwner; its public fields
 * hold connection, device, port and result values alongside the resume state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

/**
 * Continuation of the owner's suspending USB session call.
 */
public final class UsbSessionContinuation extends ContinuationImpl {
    public final SuspendOwner owner;
    public int suspendFlags;

    public int resumeLabel;

    public Object argument;

    public TactrixConnection config;
    public VinInfo driver;
    public String portName;
    public UsbDevice usbDevice;
    public UsbDeviceConnection usbConnection;

    public Object result;
    public ContinuationState port;
    public Boolean stopped;

    public UsbSessionContinuation(SuspendOwner lambda, Continuation continuation) {
        super(continuation);
        this.owner = lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.argument = result;
        // invokeSuspend keeps the resumed value in argument and sets the sign bit of suspendFlags,
        // then hands this object back to continueSuspend with null in its other five arguments.
        this.suspendFlags |= Integer.MIN_VALUE;
        return owner.continueSuspend(null, null, null, null, null, this);
    }
}
