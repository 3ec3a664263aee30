/*
 * Implements one function-reference callable whose invoke sends its single argument to a behaviour
 * chosen by opcode, using continuation as the receiver. String arguments go to logging calls on
 * EcuSession or ConnectionManager. Opcodes 4 to 6 run a SessionResult2 call with a new transport
 * and the Continuation passed as p1. Opcode 9 tears down a ConnectionManager and closes its link
 * and USB connection on the IO dispatcher. Opcode 0 returns a sample timestamp. Opcodes 16 to 28
 * and any other value convert a raw Number to a double through EcmParameters.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.Job;
import kotlin.Unit;
import android.hardware.usb.UsbDeviceConnection;

import java.util.Map;

/**
 * opcode picks the target. continuation must be the owner type cast in that case. p1 is a String
 * for logging cases, a ContinuationState for suspending ones, and a Number for conversions.
 */
public final class CallbackRouter2 extends FunctionReferenceImpl implements
        ItemSelectionListener {
    /**
     * Fixed at construction. Any value not handled by a case, including negative ones, reaches the
     * default conversion raw / 320.
     */
    public final int opcode;
    /**
     * This is the same object that is passed to the superclass as the bound receiver, and its type
     * must match what the opcode casts it to.
     */
    public final Object continuation;

    public CallbackRouter2(int i, Object obj, Class cls, String str, String str2, int i2,
                    int i3, int opcode) {
        // The first six arguments go unchanged to FunctionReferenceImpl.
        super(i, obj, cls, str, str2, i2);
        this.continuation = obj;
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object p1) {
        // If continuation or p1 does not have the type the chosen case expects, the cast throws
        // ClassCastException.
        switch (opcode) {
            case 0:
                return ((TelemetrySnapshot) continuation).getSampleTimestamp((String) p1);
            case 1:
                // Cases 1 and 2 make the same call.
                EcuSession.mutLog2((EcuSession) continuation, (String) p1);
                return Unit.INSTANCE;
            case 2:
                EcuSession.mutLog2((EcuSession) continuation, (String) p1);
                return Unit.INSTANCE;
            case 3:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            // Cases 4 to 6 differ only in the last UsbSerialSsmTransport argument (3, 2, 1).
            case 4: {
                SessionResult2 session = (SessionResult2) continuation;
                // Whatever runCatchingResult returns, including a coroutine suspension value, is
                // returned to the caller unchanged.
                return session.runCatchingResult(null, new UsbSerialSsmTransport(session, null, 3), (Continuation) p1);
            }
            case 5: {
                SessionResult2 session = (SessionResult2) continuation;
                return session.runCatchingResult(null, new UsbSerialSsmTransport(session, null, 2), (Continuation) p1);
            }
            case 6: {
                SessionResult2 session = (SessionResult2) continuation;
                return session.runCatchingResult(null, new UsbSerialSsmTransport(session, null, 1), (Continuation) p1);
            }
            case 7:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 8:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            // Captures the link, USB connection and transport first, then clears every field. The
            // manager therefore reads as disconnected while the captured objects are still closed.
            case 9: {
                Continuation continuationState = (Continuation) p1;
                ConnectionManager obj = (ConnectionManager) continuation;
                // These three are read before the fields are cleared, because afterwards the
                // manager no longer holds them.
                Transport ioHelper = obj.connectedLink;
                UsbDeviceConnection exchangeChannel = obj.usbConnection;
                ActiveScreen screen = obj.transport;
                obj.connectedLink = null;
                obj.identity = null;
                obj.usbConnection = null;
                obj.usbDevice = null;
                obj.transport = null;
                obj.paramSnapshot = null;
                obj.capture = null;
                // Both the current and the pending profile are cleared on the shared
                // profileManager.
                obj.profileManager.currentProfile = null;
                obj.romId = null;
                obj.romAlias = null;
                obj.extParamsUnreadable = false;
                obj.profileManager.pendingProfile = null;
                Map entries = ObdPidCache.entries;
                // These are static fields, so clearing them empties the PID cache for every user,
                // not only this manager.
                ObdPidCache.cachedPids = null;
                ObdPidCache.cachedTimestamps = null;
                // Reading the lazy value creates the snapshotter if it was not built yet, so
                // teardown can construct one just to stop it.
                SensorSnapshotter sensorSnapshotter = (SensorSnapshotter) obj.sessionLazy.getValue();
                // Each job is cancelled only if present, then nulled, so repeated teardown is
                // harmless.
                Job runnable = sensorSnapshotter.refreshJob;
                if (runnable != null) {
                    runnable.cancel(null);
                }
                sensorSnapshotter.refreshJob = null;
                runnable = sensorSnapshotter.timeoutJob;
                if (runnable != null) {
                    runnable.cancel(null);
                }
                sensorSnapshotter.timeoutJob = null;
                runnable = sensorSnapshotter.pollJob;
                if (runnable != null) {
                    runnable.cancel(null);
                }
                sensorSnapshotter.pollJob = null;
                // The cache is replaced with the shared empty collection rather than set to null.
                sensorSnapshotter.cache = EmptyCollections.EMPTY;
                if (screen != null) {
                    // The screen is closed on the calling thread, while the link and the USB
                    // connection are closed later on the IO dispatcher.
                    screen.close();
                }
                Object obj4 = Unit.INSTANCE;
                // With neither a link nor a USB connection, this returns at once without
                // dispatching any work.
                if (ioHelper == null && exchangeChannel == null) {
                    return obj4;
                }
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The captured link and USB connection are handed to work on the IO dispatcher.
                return EcuPulseUtils.runSuspending(kotlinx.coroutines.Dispatchers.getIO(),
                        new SuspendTask3(ioHelper, exchangeChannel, null, 8), continuationState);
            }
            case 10:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 11:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 12:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 13:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 14:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 15:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 16: {
                // Any Number is accepted, because the raw value is read through doubleValue.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 100 gives 7.14 + 0.1522 = 7.2922.
                return raw * 0.0714 + 0.1522;
            }
            case 17: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 1024 gives about 75.0.
                return raw * 0.073242188;
            }
            case 18: {
                // The conversion formula lives in convertRaw, not in this class.
                double raw = ((Number) p1).doubleValue();
                // Cases 18, 21 and 27 delegate to convertRaw.
                return EcmParameters.convertRaw((EcmParameters) continuation, raw);
            }
            case 19: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 64 gives 100.0.
                return raw * 1.5625;
            }
            case 20: {
                // The multiplication runs before the division; for example, raw 2048 gives 3.675.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 8192 gives 14.7, and raw 4096 gives 7.35.
                return raw * 14.7 / 8192.0;
            }
            case 21: {
                double raw = ((Number) p1).doubleValue();
                return EcmParameters.convertRaw((EcmParameters) continuation, raw);
            }
            case 22: {
                // Out-of-range readings return 0.0 directly, so coerceInDouble never sees them.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // outside 1667..65534 the reading is treated as zero
                if (raw < 1667.0d || raw > 65534.0d) return 0.0;
                // Worked example: raw 2500 gives 100 - 50 = 50. Raw 1667 gives about 99.97. Any
                // raw above 5000 goes negative, so the clamp returns 0.
                double scaled = 250000.0 / raw - 50.0;
                // For example, raw 2000 gives 125 - 50 = 75, which is inside 0 to 100 and is
                // returned as it is.
                double clamped = EcuPulseUtils.coerceInDouble(scaled, 0.0, 100.0);
                return clamped;
            }
            case 23: {
                // The result is a double, so raw 102 gives exactly 2.0 with no integer truncation.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 255 gives 5.0.
                return raw / 51.0;
            }
            case 24: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Cases 24 to 26 are identical. Raw 1500 gives 1.5.
                return raw / 1000.0;
            }
            case 25: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw / 1000.0;
            }
            case 26: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw / 1000.0;
            }
            case 27: {
                double raw = ((Number) p1).doubleValue();
                return EcmParameters.convertRaw((EcmParameters) continuation, raw);
            }
            case 28: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 256 gives 90.0.
                return raw * 0.3515625;
            }
            default: {
                // Opcodes with no case of their own also land here, so continuation must still be
                // an EcmParameters.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // Worked example: raw 3200 gives 10.0.
                return raw / 320.0;
            }
        }
    }
}
