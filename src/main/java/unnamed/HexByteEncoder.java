/*
 * Precomputes both hex digits of every byte value, so encode appends two table lookups per byte.
 */
package unnamed;

import java.io.IOException;

/** Hex encoder with a 512-entry table: high-nibble digits at [0, 256), low-nibble digits at [256, 512). */
public final class HexByteEncoder extends BaseEncoder {

    public final char[] hexChars = new char[512];

    public HexByteEncoder(HexAlphabet alphabet) {
        super(alphabet, null);
        char[] digits = alphabet.digits;
        AppUtils.checkState(digits.length == 16);
        for (int byteValue = 0; byteValue < 256; byteValue++) {
            // For byte 0xA7, slot 0xA7 holds digits[10] and slot 0x1A7 holds digits[7].
            hexChars[byteValue] = digits[byteValue >>> 4];
            hexChars[byteValue | 0x100] = digits[byteValue & 0x0f];
        }
    }

    @Override
    public final void encode(StringBuilder target, byte[] bytes, int count) throws IOException {
        // Only the first count bytes are encoded.
        AppUtils.checkPositionIndexes(0, count, bytes.length);
        for (int index = 0; index < count; index++) {
            // Masking maps negative bytes to 128..255, so -1 becomes 255 and appends digits[15]
            // twice.
            int byteValue = bytes[index] & 0xff;
            target.append(hexChars[byteValue]);
            target.append(hexChars[byteValue | 0x100]);
        }
    }
}
