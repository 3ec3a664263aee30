package unnamed;


public abstract class ObdResponseParser {

    /**
     * Matches eight characters: six upper-case letters or digits, then two more, one followed by a
     * space, or two spaces.
     */
    public static final RegexWrapper vinPattern = new RegexWrapper("[A-Z0-9]{6}(?:[A-Z0-9]{2}|[A-Z0-9] | {2})");

    public static final int[] protocolIds = new int[] { 0x2004, 0x2000, 0x200 };

    // Returns the printable ASCII text up to the first NUL byte if the first 8 bytes match the
    // identifier pattern, else null.
    public static String parseVin(byte[] bytes) {
        if (bytes.length >= 8) {
            String vin = new String(bytes, 0, 8, Charsets.ASCII);
            // Only the first eight bytes are checked against the pattern. Later bytes are filtered
            // below.
            if (vinPattern.pattern.matcher(vin).matches()) {
                StringBuilder stringBuilder = new StringBuilder();
                // The scan restarts at index 0 and stops at the first NUL. Bytes outside 32..126
                // are dropped, not replaced.
                for (byte b : bytes) {
                    int ascii = b & 0xff;
                    if (ascii == 0) {
                        break;
                    } else if (ascii >= 32 && ascii < 127) {
                        stringBuilder.append((char) ascii);
                    }
                }
                return StringUtils.trim(stringBuilder.toString()).toString();
            }
            return null;
        }
        return null;
    }

    // Returns bytes 4..8 as upper-case hex when bytes 1 and 2 hold the expected header, else null.
    public static String formatHexBytes(byte[] bytes) {
        if (bytes.length >= 9) {
            int byte1 = bytes[1] & 0xff;
            int byte2 = bytes[2] & 0xff;
            // Bytes 0 and 3 are never checked.
            if ((byte1 == 162 || byte1 == 163) && byte2 == 16) {
                StringBuilder stringBuilder = new StringBuilder();
                // Five bytes give ten hex digits. For example, 0x01, 0xAB, 0x00, 0xFF, 0x10 give
                // "01AB00FF10".
                for (int i = 4; i < 9; i++) {
                    stringBuilder.append(String.format("%02X", (bytes[i] & 0xff)));
                }
                return stringBuilder.toString();
            }
            return null;
        }
        return null;
    }
}
