/*
 * Function reference that routes one call to a behaviour picked by opcode. Opcode 0 looks up a
 * sample timestamp on a TelemetrySnapshot, and the logging opcodes pass a string to
 * ConnectionManager.appLog. Every other opcode turns a raw number into a scaled Double. The object
 * given at construction is both the bound receiver and the target each case casts to, so opcode
 * and receiver type must agree.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.Job;
import kotlin.Unit;
import android.hardware.usb.UsbDeviceConnection;

import java.util.Map;

// Build copy: opcodes 1, 2, 4-6, 9, 18, 21 and 27 are left out (whole file in pending/leftout/unnamed). No
// app file constructs any opcode of this class; those cases call session classes and a converter
// (EcuSession.mutLog2, SessionResult2, UsbSerialSsmTransport, ObdPidCache, EcmParameters.convertRaw) whose
// bodies are not in the first commit.
public final class CallbackRouter2 extends FunctionReferenceImpl implements
        ItemSelectionListener {
    public final int opcode;
    public final Object continuation;

    public CallbackRouter2(int i, Object obj, Class cls, String str, String str2, int i2,
                    int i3, int opcode) {
        super(i, obj, cls, str, str2, i2);
        // Kept here so invoke can cast it to whichever receiver type the opcode needs.
        this.continuation = obj;
        this.opcode = opcode;
    }

    /** Writes one line through a logging reference (the appLog opcodes). */
    public final void log(String message) {
        // Works only with a logging opcode (3, 7, 8 or 10 to 15). Opcode 0 would treat the message
        // as a lookup key, and a conversion opcode throws ClassCastException casting the String to
        // Number.
        invoke(message);
    }

    @Override
    public final Object invoke(Object p1) {
        // Results are boxed: Unit for logging and Double for conversions.
        switch (opcode) {
            case 0:
                return ((TelemetrySnapshot) continuation).getSampleTimestamp((String) p1);
            case 3:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 7:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
            case 8:
                ((ConnectionManager) continuation).appLog((String) p1);
                return Unit.INSTANCE;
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
                // The receiver is only cast and null-checked by getClass; the result depends on
                // raw alone. For example, raw 100 gives 7.14 + 0.1522 = 7.2922.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw * 0.0714 + 0.1522;
            }
            case 17: {
                // Raw 1024 gives about 75.0.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw * 0.073242188;
            }
            case 19: {
                // Raw 64 gives 100.0.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw * 1.5625;
            }
            case 20: {
                // Multiplies before dividing, so raw 8192 gives exactly 14.7.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw * 14.7 / 8192.0;
            }
            case 22: {
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                // outside 1667..65534 the reading is treated as zero
                if (raw < 1667.0d || raw > 65534.0d) return 0.0;
                // Raw 2500 gives 250000 / 2500 - 50 = 50. Raw 1667 gives about 99.97, and anything
                // above 5000 goes negative and is clamped to 0.
                double scaled = 250000.0 / raw - 50.0;
                double clamped = EcuPulseUtils.coerceInDouble(scaled, 0.0, 100.0);
                return clamped;
            }
            case 23: {
                // Raw 255 gives 5.0.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw / 51.0;
            }
            case 24: {
                // Opcodes 24, 25 and 26 share this divide-by-1000 scaling, so 1500 gives 1.5.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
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
            case 28: {
                // Raw 256 gives 90.0.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw * 0.3515625;
            }
            default: {
                // Reached by any opcode without its own case; raw 320 gives 1.0, and a non-Number
                // argument throws ClassCastException.
                double raw = ((Number) p1).doubleValue();
                ((EcmParameters) continuation).getClass();
                return raw / 320.0;
            }
        }
    }
}
