/*
 * Routes a three-argument call to a suspending method on the bound receiver, chosen by
 * dispatchIndex. Indices 0 to 5 all send bytes through ObdAdapter.sendHex with a timeout. Indices
 * 8 and 9 open a Bluetooth or USB connection through the ConnectionManager, building callbacks
 * around the subscriber passed in. Every index without its own case sends bytes through
 * CommandChannel.exchangeRaw. The branches that call out pass the third argument, the caller's
 * Continuation, straight through.
 */
package unnamed;

// Build copy: kinds 6 and 7 are left out (whole file in pending/leftout/unnamed). They are kotlinx-coroutines
// channel internals (the undelivered-element handler of its buffered channel) that no app file constructs.

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.bluetooth.BluetoothDevice;

public final class SuspendInvoker extends FunctionReferenceImpl implements TripleFunction {
    public final int dispatchIndex;

    /**
     * The first six arguments go to FunctionReferenceImpl; dispatchIndex fixes which branch of
     * apply runs for the life of the instance.
     */
    public SuspendInvoker(int arity, Object receiver, Class ownerClass, String name, String descriptor, int flags, int extra, int dispatchIndex) {
        super(arity, receiver, ownerClass, name, descriptor, flags);
        this.dispatchIndex = dispatchIndex;
    }

    @Override
    public final Object apply(Object firstArg, Object secondArg, Object thirdArg) {
        int dispatchIndex = this.dispatchIndex;
        // The suspension marker and Unit are fetched once so the connect branches can tell a
        // suspended call from a finished one.
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object unit = Unit.INSTANCE;
        // receiver is the object bound in FunctionReferenceImpl; each branch casts it to the type
        // its method needs, so an index paired with the wrong receiver throws ClassCastException.
        Object target = this.receiver;
        switch (dispatchIndex) {
            case 0: {
                byte[] bytes = (byte[]) firstArg;
                // Reading a Number rather than a Long accepts any boxed numeric timeout; a null
                // timeout throws NullPointerException.
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 1: {
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 2: {
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 3: {
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 4: {
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 5: {
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((ObdAdapter) target).sendHex(bytes, timeout, continuation);
            }
            case 8: {
                BluetoothDevice device = (BluetoothDevice) firstArg;
                ChannelSubscriber subscriber = (ChannelSubscriber) secondArg;
                Continuation continuation = (Continuation) thirdArg;
                ConnectionManager manager = (ConnectionManager) target;
                BluetoothDevice targetDevice;
                // connect receives the device, four callbacks built over the same subscriber and
                // manager, and the continuation.
                Object result = ((BluetoothConnector) manager.bluetoothLazy.getValue()).connect(targetDevice = device, new StateCollectJob(subscriber, null, 0), new PullReviewLoader(subscriber, manager, targetDevice, null, 2), new ConditionalPairAction(subscriber, manager, 0), new ManagerTask(manager, 6), continuation);
                // The suspension marker is returned as is so the caller suspends; any finished
                // result is replaced by Unit.
                return result == suspended ? result : unit;
            }
            case 9: {
                UsbDeviceInfo usbDevice = (UsbDeviceInfo) firstArg;
                ChannelSubscriber subscriber = (ChannelSubscriber) secondArg;
                Continuation continuation = (Continuation) thirdArg;
                ConnectionManager manager = (ConnectionManager) target;
                // openDevice takes the device and the kLineCable and tryAsTactrix flags from the
                // UsbDeviceInfo, with one ContinuationState bundling three callbacks over the same
                // subscriber and manager.
                Object result = ((SuspendOwner) manager.getUsbClassifierLazy().getValue()).openDevice(usbDevice.device, new ContinuationState(new StateCollectJob(subscriber, null, 1), new ObdSessionCoroutine(subscriber, manager, null, 6), new ConditionalPairAction(subscriber, manager, 1), 9), usbDevice.kLineCable, usbDevice.tryAsTactrix, continuation);
                // As in the Bluetooth branch, only the suspension marker passes through; a
                // finished result becomes Unit.
                return result == suspended ? result : unit;
            }
            case 10: {
                if (firstArg != null) {
                    throw new ClassCastException();
                }
                ChannelSubscriber subscriber = (ChannelSubscriber) secondArg;
                Continuation continuation = (Continuation) thirdArg;
                ((ConnectionManager) target).getClass();
                int flags = SimPersona.BASE_FLAGS;
                throw null;
            }
            default: {
                // Any index without its own case lands here and uses CommandChannel.ecuRequestId
                // as read at the moment of the call.
                byte[] bytes = (byte[]) firstArg;
                long timeout = ((Number) secondArg).longValue();
                Continuation continuation = (Continuation) thirdArg;
                return ((CommandChannel) target).exchangeRaw(bytes, timeout, CommandChannel.ecuRequestId, continuation);
            }
        }
    }
}
