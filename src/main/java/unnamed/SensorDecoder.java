/*
 * Decodes a raw response byte array into a scaled Double reading, using one of 30 branches picked
 * by type: 0 to 28 each have a case, and every other type uses the default. One-byte formulas read
 * index 3 and need at least four bytes; two-byte formulas take a value from indexes 3 and 4
 * through a helper and need at least five. A response that is too short yields null, and the input
 * must be a byte array or the cast throws.
 */
package unnamed;

public final class SensorDecoder implements ItemSelectionListener {

    /**
     * Chooses the formula and is fixed at construction.
     */
    public final int type;

    public SensorDecoder(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0: {
                byte[] resp = (byte[]) obj;
                // Combined value times 0.25, so a combined 4000 gives 1000.0.
                return resp.length >= 5 ? Double.valueOf(((double) HondaPidTable.combineBytes(resp[3], resp[4])) * 0.25d) : null;
            }
            case 1: {
                byte[] resp = (byte[]) obj;
                if (resp.length >= 5) {
                    // Divides by 32768, so a combined 16384 gives 0.5.
                    return Double.valueOf(((double) HondaPidTable.combineBytes(resp[3], resp[4])) / 32768.0d);
                }
                return null;
            }
            case 2: {
                byte[] resp = (byte[]) obj;
                // Masking with 255 turns the signed byte into 0 to 255, so byte -1 reads as 255.0.
                return resp.length >= 4 ? Double.valueOf((double) (((int) resp[3]) & 255)) : null;
            }
            case 3: {
                byte[] resp = (byte[]) obj;
                // Eighths of the combined value: 800 gives 100.0.
                return resp.length >= 5 ? Double.valueOf(((double) HondaPidTable.combineBytes(resp[3], resp[4])) / 8.0d) : null;
            }
            case 4: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf(((double) HondaPidTable.combineBytes(resp[3], resp[4])) / 8.0d) : null;
            }
            case 5: {
                byte[] resp = (byte[]) obj;
                if (resp.length >= 5) {
                    // Below 32768 the value is kept; otherwise 65536 is subtracted, so 40000
                    // becomes -25536 and reads -199.5 after dividing by 128.
                    int raw = HondaPidTable.combineBytes(resp[3], resp[4]);
                    // values from 32768 up are negative 16-bit readings
                    return Double.valueOf((double) (raw < 32768 ? raw : raw - 65536) / 128.0d);
                }
                return null;
            }
            case 6: {
                byte[] resp = (byte[]) obj;
                if (resp.length >= 5) {
                    int raw = HondaPidTable.combineBytes(resp[3], resp[4]);
                    // Same signed reading as type 5: 256 gives 2.0 and 65280 gives -2.0.
                    return Double.valueOf((double) (raw < 32768 ? raw : raw - 65536) / 128.0d);
                }
                return null;
            }
            case 7: {
                byte[] resp = (byte[]) obj;
                // Scales the byte to 0 to 100: 255 gives 100.0 and 128 gives about 50.2.
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) * 100.0d / 255.0d) : null;
            }
            case 8: {
                byte[] resp = (byte[]) obj;
                // This and the later pidOf cases take their two-byte value from pidOf instead;
                // dividing by 128 makes 256 read 2.0.
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 128.0d) : null;
            }
            case 9: {
                byte[] resp = (byte[]) obj;
                // Raw unsigned byte value with no scaling, as in type 2.
                return resp.length >= 4 ? Double.valueOf((double) (((int) resp[3]) & 255)) : null;
            }
            case 10: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 128.0d) : null;
            }
            case 11: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf((double) (((int) resp[3]) & 255)) : null;
            }
            case 12: {
                byte[] resp = (byte[]) obj;
                // Offset reading: the unsigned byte minus 40, so 0 gives -40.0 and 100 gives 60.0.
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
            case 13: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf((double) (((int) resp[3]) & 255)) : null;
            }
            case 14: {
                byte[] resp = (byte[]) obj;
                // Eighths of the pidOf value, as in type 3.
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 8.0d) : null;
            }
            case 15: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 8.0d) : null;
            }
            case 16: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 128.0d) : null;
            }
            case 17: {
                byte[] resp = (byte[]) obj;
                // Quarters again, here on the pidOf value.
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) * 0.25d) : null;
            }
            case 18: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
            case 19: {
                byte[] resp = (byte[]) obj;
                // Tenths minus 40, so a value of 600 gives 20.0.
                return resp.length >= 5 ? Double.valueOf((((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 10.0d) - 40.0d) : null;
            }
            case 20: {
                byte[] resp = (byte[]) obj;
                if (resp.length >= 5) {
                    int raw = GmPidDefinitions.pidOf(resp[3], resp[4]);
                    // Signed like type 5 before dividing by 128.
                    return Double.valueOf((double) (raw < 32768 ? raw : raw - 65536) / 128.0d);
                }
                return null;
            }
            case 21: {
                byte[] resp = (byte[]) obj;
                // Divided by 32768 like type 1, but on the pidOf value.
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 32768.0d) : null;
            }
            case 22: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf(((double) GmPidDefinitions.pidOf(resp[3], resp[4])) / 128.0d) : null;
            }
            case 23: {
                byte[] resp = (byte[]) obj;
                // Quarter of the combined value, so 1000 gives 250.0.
                return resp.length >= 5 ? Double.valueOf(((double) HondaPidTable.combineBytes(resp[3], resp[4])) / 4.0d) : null;
            }
            case 24: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
            case 25: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
            case 26: {
                byte[] resp = (byte[]) obj;
                // Hundredths: 1234 gives 12.34.
                return resp.length >= 5 ? Double.valueOf((double) HondaPidTable.combineBytes(resp[3], resp[4]) / 100.0d) : null;
            }
            case 27: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 5 ? Double.valueOf((double) HondaPidTable.combineBytes(resp[3], resp[4]) / 100.0d) : null;
            }
            case 28: {
                byte[] resp = (byte[]) obj;
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
            default: {
                byte[] resp = (byte[]) obj;
                // Any type from 29 up, or a negative one, falls here and uses the same minus-40
                // reading as type 12.
                return resp.length >= 4 ? Double.valueOf(((double) (((int) resp[3]) & 255)) - 40.0d) : null;
            }
        }
    }
}
