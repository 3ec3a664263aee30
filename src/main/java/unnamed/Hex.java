package unnamed;

import java.util.Arrays;

public abstract class Hex {
    // Maps ASCII digits and letters (either case) to values 0-35, everything else to -1
    public static final byte[] DECODE_TABLE;

    static {
        // Covers ASCII 0-127 only. Callers must range-check a character before indexing. Example:
        // 'f' (102) and 'F' (70) both map to 15, 'z' to 35.
        byte[] bArr = new byte[128];
        Arrays.fill(bArr, (byte) -1);
        for (int i = 0; i < 10; i++) {
            bArr[i + 48] = (byte) i;
        }
        for (int i2 = 0; i2 < 26; i2++) {
            int i3 = i2 + 97;
            int i4 = i2 + 65;
            byte b = (byte) (i2 + 10);
            bArr[i3] = b;
            bArr[i4] = b;
        }
        DECODE_TABLE = bArr;
    }
}
