/*
 * Fixed-size numeric encodings, each with its byte width and a text label, decoded from raw bytes
 * by decodeValue.
 */
package unnamed;

public enum DataType {
    UINT8(1, "uint8"),
    UINT16(2, "uint16"),
    UINT32(4, "uint32"),
    FLOAT32(4, "float");

    public final int size;
    public final String label;

    /** Decodes a big-endian value; null when the length doesn't match or the result isn't finite. */
    public final Double decodeValue(byte[] arrby) {
        if (arrby.length == this.size) {
            long l = 0L;
            for (byte by : arrby) {
                // Bytes are read unsigned, most significant first: UINT16 bytes 0x01, 0x02 give
                // 258.
                l = l << 8 | (long) by & 0xFFL;
            }
            double d;
            if (this == FLOAT32) {
                d = Float.intBitsToFloat((int) l);
            } else {
                d = l;
            }
            Double d2 = d;
            // Integer types always pass; only FLOAT32 bit patterns can fail here.
            if (Math.abs(d) <= Double.MAX_VALUE) {
                return d2;
            }
        }
        return null;
    }

    DataType(int n2, String string2) {
        this.size = n2;
        this.label = string2;
    }

}
