package unnamed;

/**
 * Decodes one Toyota enhanced PID reply (data from index 3, a second byte at index 4 for two-byte
 * values) with the SAE J1979 scaling of the matching standard PID where there is one; kind picks
 * the PID, as ObdParameters lists them. A reply too short for its data gives null.
 */
public final class ToyotaPidDecoder implements Payload {
    public final int kind;

    public ToyotaPidDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        byte[] resp = (byte[]) input;
        boolean twoBytes = kind == 0 || kind == 3 || kind == 4 || kind == 5 || kind == 7;
        if (resp.length < (twoBytes ? 5 : 4)) {
            return null;
        }
        int a = resp[3] & 0xFF;
        int word = twoBytes ? ObdParameters.combineBytes(resp[3], resp[4]) : a;
        switch (kind) {
            case 0: // fuel rail gauge pressure, kPa: 10 kPa a count (SAE J1979 PID 0x23)
                return word * 10.0;
            case 3: // oil pressure, kPa (no J1979 PID; tenths of a kPa)
                return word / 10.0;
            case 1: // ignition timing, degrees: half-degree steps from -64
                return a / 2.0 - 64.0;
            case 4: // knock feedback, degrees
                return word / 32.0 - 64.0;
            case 5: // accelerator pedal, percent of full scale
                return word * 100.0 / 65535.0;
            case 7: // mass air flow, g/s
                return word / 100.0;
            case 8: // calculated load, percent
                return a * 100.0 / 255.0;
            case 9: // barometric pressure, kPa
            case 10: // manifold pressure, kPa
                return (double) a;
            default: // 2 oil, 6 transmission oil, 11 coolant: degrees C from -40
                return a - 40.0;
        }
    }
}
