/*
 * Converts a raw reading into a number or label, with the conversion chosen by the kind fixed at
 * construction. Kinds 0 to 10 take a byte array and scale a 16-bit word that ObdBytes builds from
 * bytes 3 and 4, or byte 3 alone for kind 7, returning a Double, or null when the array is too
 * short. Kind 11 takes a Byte and returns a two-digit hex string; every other kind takes an
 * Integer and returns a scaled Double.
 */
package unnamed;


public final class ObdValueDecoder implements ItemSelectionListener {
    /**
     * Selects the branch in invoke; kinds without a case of their own fall to the default, which
     * multiplies by 4.
     */
    public final int kind;

    public ObdValueDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object v) {
        Object result;
        byte[] payload;

        switch (kind) {
            case 0:
                payload = (byte[]) v;
                // Throws NullPointerException on a null payload before the length test; an input
                // that is not a byte[] already failed the cast above with ClassCastException.
                payload.getClass();
                // Index 4 is the last byte read, hence the minimum length of 5; e.g. a word of
                // -125 yields -12.5.
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.signedWord(payload[3], payload[4]) / 10.0) : null;
                break;
            case 1:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.unsignedWord(payload[3], payload[4]) / 32768.0) : null;
                break;
            case 2:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.unsignedWord(payload[3], payload[4]) / 10.0) : null;
                break;
            case 3:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.signedWord(payload[3], payload[4]) / 100.0) : null;
                break;
            case 4:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf(0.1 * (double) ObdBytes.unsignedWord(payload[3], payload[4])) : null;
                break;
            case 5:
                payload = (byte[]) v;
                payload.getClass();
                // Subtracts the offset before dividing: a word of 2981 gives (2981 - 2731) / 10 =
                // 25.0; kind 6 uses the same formula.
                result = (payload.length >= 5) ? Double.valueOf((double) (ObdBytes.unsignedWord(payload[3], payload[4]) - 2731) / 10.0) : null;
                break;
            case 6:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) (ObdBytes.unsignedWord(payload[3], payload[4]) - 2731) / 10.0) : null;
                break;
            case 7:
                payload = (byte[]) v;
                payload.getClass();
                // Only byte 3 is read, so 4 bytes suffice; masking with 255 maps a signed byte
                // such as -1 to 255.
                result = (payload.length >= 4) ? Double.valueOf((double) (payload[3] & 255)) : null;
                break;
            case 8:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.unsignedWord(payload[3], payload[4]) / 1024.0) : null;
                break;
            case 9:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.unsignedWord(payload[3], payload[4]) / 24.0) : null;
                break;
            case 10:
                payload = (byte[]) v;
                payload.getClass();
                result = (payload.length >= 5) ? Double.valueOf((double) ObdBytes.signedWord(payload[3], payload[4]) / 10.0) : null;
                break;
            case 11:
                byte pid = (Byte) v;
                // Formatter prints a negative Byte as its unsigned value, so -1 becomes FF and 12
                // becomes 0C.
                result = String.format("%02X", pid);
                break;
            case 12:
                // Integer kinds unbox the input, so null throws NullPointerException and any other
                // type throws ClassCastException.
                result = ((double)(Integer) v) * 4.0;
                break;
            case 13:
                result = ((double)(Integer) v) * 0.005;
                break;
            case 14:
                // An offset instead of a scale: 90 becomes 50.0.
                result = ((double)(Integer) v) - 40.0;
                break;
            case 15:
                result = ((double)(Integer) v) * 4.0;
                break;
            case 16:
                result = ((double)(Integer) v) * 10.0;
                break;
            case 17:
                result = ((double)(Integer) v) * 10.0;
                break;
            case 18:
                // Maps 0..255 onto 0..100, so 255 gives 100.0 and 128 about 50.2.
                result = ((double)(Integer) v) * 100.0 / 255.0;
                break;
            case 19:
                result = ((double)(Integer) v) / 128.0;
                break;
            case 20:
                result = ((double)(Integer) v) / 128.0;
                break;
            case 21:
                result = ((double)(Integer) v) * 4.0;
                break;
            case 22:
                result = ((double)(Integer) v) * 100.0 / 255.0;
                break;
            case 23:
                result = ((double)(Integer) v) * 0.4;
                break;
            case 24:
                result = ((double)(Integer) v) * 0.01;
                break;
            case 25:
                result = ((double)(Integer) v) * 0.1;
                break;
            case 26:
                result = ((double)(Integer) v) * 4.0;
                break;
            case 27:
                result = ((double)(Integer) v) * 0.1;
                break;
            case 28:
                // Scales then offsets: 20 gives 20 * 0.5 - 6 = 4.0.
                result = ((double)(Integer) v) * 0.5 - 6.0;
                break;
            default:
                result = ((double)(Integer) v) * 4.0;
                break;
        }

        return result;
    }
}
