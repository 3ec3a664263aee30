package unnamed;

import java.util.ArrayList;
import java.util.List;

// DS2 parameter table: response offsets, data sizes, decoders, ids, names and units.
public abstract class Ds2ParamTable {

    /**
     * The order of entries here is the order of the descriptors built by toEcmLinkParamDefs.
     */
    public static final List PARAMS = ListUtils.listOf(new PollRequest[]{new PollRequest(2, 2, new Ds2ValueDecoder(9), "DS2_RPM", "Engine RPM", "RPM"), new PollRequest(5, 1, new Ds2ValueDecoder(22), "DS2_CLT", "Coolant Temperature", "°C"), new PollRequest(6, 1, new Ds2ValueDecoder(23), "DS2_IAT", "Intake Air Temperature", "°C"), new PollRequest(7, 1, new Ds2ValueDecoder(24), "DS2_OIL_TEMP", "Oil Temperature", "°C"), new PollRequest(12, 1, new Ds2ValueDecoder(10), "DS2_BATT", "Battery Voltage", "V"), new PollRequest(13, 1, new Ds2ValueDecoder(11), "DS2_SPEED", "Vehicle Speed", "km/h"), new PollRequest(14, 1, new Ds2ValueDecoder(12), "DS2_TPS", "Throttle Position", "%"), new PollRequest(16, 2, new Ds2ValueDecoder(13), "DS2_MAF", "MAF Sensor", "kg/h"), new PollRequest(19, 1, new Ds2ValueDecoder(14), "DS2_LOAD", "Engine Load", "%"), new PollRequest(26, 1, new Ds2ValueDecoder(15), "DS2_IGN_TIMING", "Ignition Timing", "°BTDC"), new PollRequest(36, 2, new Ds2ValueDecoder(16), "DS2_LAMBDA1", "Lambda Bank 1", "λ"), new PollRequest(38, 2, new Ds2ValueDecoder(17), "DS2_LAMBDA2", "Lambda Bank 2", "λ"), new PollRequest(48, 2, new Ds2ValueDecoder(18), "DS2_VANOS_IN", "VANOS Intake Actual", "°CA"), new PollRequest(50, 2, new Ds2ValueDecoder(19), "DS2_VANOS_EX", "VANOS Exhaust Actual", "°CA"), new PollRequest(58, 1, new Ds2ValueDecoder(20), "DS2_KNOCK1", "Knock Sensor 1", "V"), new PollRequest(59, 1, new Ds2ValueDecoder(21), "DS2_KNOCK2", "Knock Sensor 2", "V")});

    // XOR of the first length bytes of the frame.
    public static byte xorChecksum(byte[] frame, int length) {
        // Example: bytes 0x12 and 0x05 give 0x17; a length of 0 gives 0.
        int result = 0;
        for (int i = 0; i < length; i++) {
            result ^= (frame[i] & 0xFF);
        }
        return (byte) result;
    }

    // Checks the length byte and the trailing XOR checksum of a response
    // frame. Returns the bytes between the two header bytes and the checksum,
    // or null on a framing error or bad checksum.
    public static byte[] extractPayload(byte[] buf) {
        // The shortest frame is 3 bytes: a first byte, the length byte and the checksum.
        if (buf.length < 3) return null;
        int len = (buf[1] & 0xFF);
        // len counts the whole frame including the checksum; bytes past len are ignored.
        if (len > buf.length || len < 3) return null;
        int checksumIdx = len - 1;
        byte expected = buf[checksumIdx];
        // The checksum covers bytes 0 to len-2; for len 5, bytes 0 to 3 are checked against byte 4
        // and the payload is bytes 2 and 3.
        if (xorChecksum(buf, checksumIdx) != expected) return null;
        // len 3 returns an empty array rather than null, so callers can tell an empty payload from
        // an error.
        if (checksumIdx <= 2) return new byte[0];
        // Payload is bytes [2..checksumIdx-1]
        return ByteArrayUtils.copyRange(2, checksumIdx, buf);
    }

    // Converts PARAMS to channel descriptors.
    public static ArrayList<ChannelDescriptor> toEcmLinkParamDefs() {
        Iterable $this$map$iv = PARAMS;
        ArrayList destination$iv$iv = new ArrayList(CollectionUtils.collectionSizeOrDefault($this$map$iv, 10));
        for (Object item$iv$iv : $this$map$iv) {
            PollRequest it = (PollRequest) item$iv$iv;
            // The trailing arguments are fixed, and the entry's decoder is not passed on.
            destination$iv$iv.add(new ChannelDescriptor(it.id, it.name, it.offset, it.size, new Linear(1.0), it.unit, null, 0, 0, 0, null, 0, false, 8128));
        }
        return destination$iv$iv;
    }

    static {
        // Touches every entry, so a null element fails when the class loads.
        for (Object it : PARAMS) {
            ((PollRequest) it).getClass();
        }
    }
}
