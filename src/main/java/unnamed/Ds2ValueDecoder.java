package unnamed;

/**
 * Decoders of DS2 values. Each gets only the value's own bytes, high byte first; kind picks the
 * scaling. Too few bytes give null.
 */
public final class Ds2ValueDecoder implements ItemSelectionListener {
    public final int kind;

    public Ds2ValueDecoder(int kind) {
        this.kind = kind;
    }

    private static Integer word(byte[] b) {
        return b.length >= 2 ? Integer.valueOf(((b[0] & 255) << 8) | (b[1] & 255)) : null;
    }

    private static Integer unsigned(byte[] b) {
        return b.length >= 1 ? Integer.valueOf(b[0] & 255) : null;
    }

    @Override
    public Object invoke(Object obj) {
        byte[] bytes = (byte[]) obj;
        Integer w;
        switch (this.kind) {
            case 9: // engine speed, rpm
                w = word(bytes);
                return w == null ? null : Double.valueOf(w);
            case 10: // battery, 0.1 V steps
                w = unsigned(bytes);
                return w == null ? null : Double.valueOf(w * 0.1);
            case 11: // road speed, km/h
                w = unsigned(bytes);
                return w == null ? null : Double.valueOf(w);
            case 12: // throttle, percent of full scale
            case 14: // load, percent of full scale
                w = unsigned(bytes);
                return w == null ? null : Double.valueOf(w * 100.0 / 255.0);
            case 13: // air mass, quarter kg/h steps
                w = word(bytes);
                return w == null ? null : Double.valueOf(w * 0.25);
            case 15: // ignition advance, signed, 0.375 degree steps
                return bytes.length >= 1 ? Double.valueOf(bytes[0] * 0.375) : null;
            case 16: // lambda bank 1, 32768 = 1.0
            case 17: // lambda bank 2
                w = word(bytes);
                return w == null ? null : Double.valueOf(w / 32768.0);
            case 18: // VANOS intake, tenths of a crank degree
            case 19: // VANOS exhaust
                return bytes.length >= 2 ? Double.valueOf(((short) (((bytes[0] & 255) << 8) | (bytes[1] & 255))) / 10.0) : null;
            case 20: // knock sensor 1, 0-5 V
            case 21: // knock sensor 2
                w = unsigned(bytes);
                return w == null ? null : Double.valueOf(w * 5.0 / 255.0);
            default: // 22 coolant, 23 intake air, 24 oil: 0.75 degree steps from -48
                w = unsigned(bytes);
                return w == null ? null : Double.valueOf(w * 0.75 - 48.0);
        }
    }
}
