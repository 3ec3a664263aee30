package unnamed;

// Build copy: the protobuf message readers (readBytes, readMessage, readGroup, readRepeatedMessage,
// readUnknownField) are left out (whole file in pending/leftout/unnamed): they need the message-schema
// classes of a protobuf runtime that is not in the first commit, and no app file calls them.

import kotlin.Pair;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static helpers for unit conversion and for reading Vorbis headers and protobuf wire data. The
 * varint and fixed-width readers do no bounds checks of their own, so reading past the array end
 * throws ArrayIndexOutOfBoundsException.
 */
public abstract class WireAndUnitUtil {
    /**
     * Normalize a unit string to canonical form, or return null if the unit is not recognized.
     *
     * Canonical units:
     * - "C" / "F"
     * - "km/h" / "mph"
     * - "bar" / "psi" / "kpa" / "hpa"
     */
    public static String normalizeUnit(String unit) {
        String rawUnit = StringUtils.trim(unit).toString();

        // Normalize: trimmed and lowercased
        String normalized = rawUnit.toLowerCase(Locale.ROOT);

        // Remove ° symbol if present
        normalized = StringUtils.removePrefix(normalized, "\u00b0");

        // A second ° symbol is removed as well
        normalized = StringUtils.removePrefix(normalized, "\u00b0");

        // Get just the unit part (before the first space)
        String unitPart = StringUtils.substringBefore(normalized, ' ');

        // Matching is exact on the lowercased text, and anything not listed returns null. "mbar"
        // maps to "hpa" because 1 mbar equals 1 hPa.
        switch (unitPart) {
            case "c":
            case "celsius":
            case "degc":
                return "C";
            case "f":
            case "fahrenheit":
            case "degf":
                return "F";
            case "kmh":
            case "kph":
            case "km/h":
            case "kmph":
                return "km/h";
            case "mph":
                return "mph";
            case "bar":
                return "bar";
            case "psi":
                return "psi";
            case "kpa":
                return "kpa";
            case "hpa":
            case "mbar":
                return "hpa";
            default:
                return null;
        }
    }

    /**
     * Convert a value between units of the same family.
     *
     * Returns the value unchanged if:
     * - the value is not finite
     * - units are unknown or equal
     * - no conversion between the two units exists
     *
     * Families:
     * - Temperature: "C", "F"
     * - Speed: "km/h", "mph"
     * - Pressure: "psi", "bar", "kpa", "hpa"
     */
    public static double convertUnit(double value, String fromUnit, String toUnit) {
        // True for NaN as well as both infinities, since any comparison with NaN is false. Such
        // values pass through unchanged.
        if (!(Math.abs(value) <= Double.MAX_VALUE)) return value;

        String from = normalizeUnit(fromUnit);
        String to = normalizeUnit(toUnit);

        // Null means normalizeUnit did not recognize the unit.
        if (from == null || to == null || from.equals(to)) {
            return value;
        }

        Pair pair = new Pair(from, to);

        // Temperature: C <-> F
        if (pair.equals(new Pair("C", "F"))) {
            // 100 C gives 212 F, and -40 is the same in both scales.
            return value * 9.0 / 5.0 + 32.0;
        }
        if (pair.equals(new Pair("F", "C"))) {
            return (value - 32.0) * 5.0 / 9.0;
        }

        // Speed: km/h <-> mph
        if (pair.equals(new Pair("km/h", "mph"))) {
            // 100 km/h gives about 62.14 mph. The reverse divides by the same factor, so a round
            // trip returns the input up to rounding.
            return value * 0.621371192;
        }
        if (pair.equals(new Pair("mph", "km/h"))) {
            return value / 0.621371192;
        }

        // Pressure: various
        if (pair.equals(new Pair("bar", "psi"))) {
            // 2 bar gives about 29.01 psi.
            return value * 14.5037738;
        }
        if (pair.equals(new Pair("psi", "bar"))) {
            return value / 14.5037738;
        }
        if (pair.equals(new Pair("kpa", "psi"))) {
            // The bar factor divided by 100, since 1 bar is 100 kPa. 200 kPa gives about 29.01
            // psi.
            return value * 0.1450377377;
        }
        if (pair.equals(new Pair("psi", "kpa"))) {
            return value / 0.1450377377;
        }
        if (pair.equals(new Pair("hpa", "psi"))) {
            // The kPa factor divided by 10. 1013.25 hPa gives about 14.70 psi.
            return value * 0.01450377377;
        }
        if (pair.equals(new Pair("psi", "hpa"))) {
            return value / 0.01450377377;
        }
        if (pair.equals(new Pair("kpa", "bar"))) {
            // 1 bar = 100 kPa = 1000 hPa, so these factors are exact powers of ten.
            return value / 100.0;
        }
        if (pair.equals(new Pair("bar", "kpa"))) {
            return value * 100.0;
        }
        if (pair.equals(new Pair("hpa", "bar"))) {
            return value / 1000.0;
        }
        if (pair.equals(new Pair("bar", "hpa"))) {
            return value * 1000.0;
        }
        if (pair.equals(new Pair("hpa", "kpa"))) {
            return value / 10.0;
        }
        if (pair.equals(new Pair("kpa", "hpa"))) {
            return value * 10.0;
        }

        // No conversion between these units - return value unchanged
        return value;
    }

    /**
     * Convert a value between units and representations.
     * Units of the same temperature, speed or pressure family are converted directly;
     * otherwise the value is converted to AFR and expressed in the AFR/Lambda target unit.
     *
     * @param value The numeric value to convert
     * @param fromUnit Source unit
     * @param toUnit Target unit
     * @return Converted value, or NaN if the value is not finite or the conversion is impossible
     */
    public static double convertValue(double value, String fromUnit, String toUnit) {
        // Unlike convertUnit, non-finite input yields NaN rather than the input.
        if (!(Math.abs(value) <= Double.MAX_VALUE)) return Double.NaN;
        // The same unit text after trimming returns early, even for units normalizeUnit does not
        // know, such as an AFR unit converted to itself.
        if (StringUtils2.sameText(StringUtils.trim(fromUnit).toString(),
                StringUtils.trim(toUnit).toString())) {
            return value;
        }

        // Null for units outside the temperature, speed and pressure families. Those fall through
        // to the AFR/Lambda path below.
        String from = normalizeUnit(fromUnit);
        String to = normalizeUnit(toUnit);

        // Check if units are in the same supported family
        List sameFamily = ListUtils.listOf(
                ByteArrayUtils.setOf("C", "F"),
                ByteArrayUtils.setOf("mph", "km/h"),
                ByteArrayUtils.setOf("psi", "bar", "kpa", "hpa")
        );

        // Both units must sit in the same family. A mixed pair such as C to psi skips this branch
        // and goes to the AFR/Lambda path.
        for (Object i : sameFamily) {
            Set family = (Set) i;
            if (ListUtils.contains(family, from) && ListUtils.contains(family, to)) {
                // Same family - check for relative vs absolute pressure
                if (ListUtils.contains((Iterable) ListUtils.last(sameFamily), from)) {
                    // Pressure units - check reference
                    String fromRef = StringUtils.containsIgnoreCase(fromUnit, "absolute", true)
                            ? "absolute" : StringUtils.containsIgnoreCase(fromUnit, "sea level", true)
                            ? "sea level" : "relative";
                    // The reference is read from the raw unit text, which normalizeUnit discards.
                    // "absolute" wins over "sea level", and text with neither counts as relative.
                    String toRef = StringUtils.containsIgnoreCase(toUnit, "absolute", true)
                            ? "absolute" : StringUtils.containsIgnoreCase(toUnit, "sea level", true)
                            ? "sea level" : "relative";

                    // A scale factor can't bridge different references, so "kpa absolute" to "psi"
                    // gives NaN. Temperature and speed skip this check.
                    if (!fromRef.equals(toRef)) {
                        return Double.NaN; // Relative/Absolute mismatch
                    }
                }
                // Every pair within a family has a factor in convertUnit, and value is already
                // finite, so this call always converts. The raw units are passed, and convertUnit
                // normalizes them again.
                return convertUnit(value, fromUnit, toUnit);
            }
        }

        // AFR/Lambda conversion
        Double returnVal = ConnectionPrefsCodec.toNumeric(value, fromUnit);
        // A null from toNumeric gives NaN.
        if (returnVal == null) return Double.NaN;

        // The target is matched on its trimmed, lowercased text rather than through normalizeUnit.
        // "AFR" and "afr" match, but a target with trailing words does not.
        String normalizedTo = StringUtils.trim(toUnit).toString().toLowerCase(Locale.ROOT);
        switch (normalizedTo) {
            case "a/f":
            case "afr":
            case "afr gasoline":
            case "estimated afr":
                return returnVal;
            case "afr e85":
                // Goes through lambda: 14.7 becomes 9.765, and 13.0 becomes about 8.64.
                return returnVal / 14.7 * 9.765;
            case "lambda": case "\u03BB":
                // 14.7 gives lambda 1.0, and 13.0 gives about 0.884.
                return returnVal / 14.7;
            default:
                // Any other target, including a pressure or temperature unit, gives NaN.
                return Double.NaN;
        }
    }

    /**
     * Counts bits up to the highest set bit: 5 gives 3 and 1 gives 1. Zero and negative inputs
     * give 0 because the loop only runs while value is positive.
     */
    public static int bitLength(int value) {
        int bits = 0;
        while (value > 0) {
            value >>>= 1;
            bits++;
        }
        return bits;
    }

    /**
     * Reads a Vorbis comment header: vendor string, comment count, that many length-prefixed UTF-8
     * comments, then an optional framing byte. The vendor string is read and dropped.
     */
    public static TypedHolder readCommentHeader(BitReader parsableBytes, boolean isFirstPacket, boolean hasFramingBit) throws ParserException {
        // The type byte and "vorbis" prefix are checked only when isFirstPacket is set. quiet is
        // false here, so a mismatch throws.
        if (isFirstPacket) checkVorbisHeader(3, parsableBytes, false); // header type 3
        parsableBytes.readString((int) parsableBytes.readVarint(), StandardCharsets.UTF_8);
        long comCount = parsableBytes.readVarint();
        // Every comment takes at least one length byte, so a count above bytesLeft can't be valid.
        // This also bounds the array allocated next.
        if (comCount < 0 || comCount > parsableBytes.bytesLeft()) {
            throw ParserException.create(null, "invalid comment count: " + comCount);
        }
        String[] obj = new String[(int) comCount];
        for (int i = 0; i < comCount; i++) {
            obj[i] = parsableBytes.readString((int) parsableBytes.readVarint(), StandardCharsets.UTF_8);
        }
        // The framing flag is the low bit of the next byte and must be 1.
        if (hasFramingBit && (parsableBytes.readUnsignedByte() & 1) == 0) {
            throw ParserException.create(null, "framing bit expected to be set");
        }
        return new TypedHolder(23, obj);
    }

    /**
     * Checks the header type byte followed by the six bytes "vorbis". With quiet set, a mismatch
     * returns false instead of throwing. Bytes consumed before a mismatch stay consumed.
     */
    public static boolean checkVorbisHeader(int headerType, BitReader parsableBytes, boolean quiet) throws ParserException {
        // 7 bytes is one type byte plus the six characters.
        if (parsableBytes.bytesLeft() < 7) {
            if (!quiet) {
                throw ParserException.create(null, "too short header: " + parsableBytes.bytesLeft());
            }
            return false;
        }
        if (parsableBytes.readUnsignedByte() != headerType) {
            if (!quiet) {
                throw ParserException.create(null, "expected header type " + Integer.toHexString(headerType));
            }
            return false;
        }
        // && stops at the first wrong byte, so the read position ends just past it.
        if (parsableBytes.readUnsignedByte() == 118 && parsableBytes.readUnsignedByte() == 111 && parsableBytes.readUnsignedByte() == 114 && parsableBytes.readUnsignedByte() == 98 && parsableBytes.readUnsignedByte() == 105 && parsableBytes.readUnsignedByte() == 115) {
            return true;
        }
        if (!quiet) {
            throw ParserException.create(null, "expected characters 'vorbis'");
        }
        return false;
    }

    /**
     * Reads a varint32 beginning at the specified position in the buffer.
     *
     * @param buffer the buffer to decode from.
     * @param pos the starting position in the buffer.
     * @param output the output value.
     * @return the position after the varint.
     */
    public static int readVarint32(byte[] buffer, int pos, ParseState output) {
        // Bytes are signed, so a continuation byte, which has its high bit set, reads as negative.
        int x = buffer[pos++];
        if (x >= 0) {
            // Fast path: we have the entire varint, and any integer that fits into one byte is positive.
            output.intValue = x;
            return pos;
        }
        return readVarint32Slow(x, buffer, pos, output);
    }

    /** Returns the new position following the varint32. The value is placed in output.intValue. */
    public static int readVarint32Slow(int firstByte, byte[] buffer, int pos, ParseState output) {
        // Each byte adds 7 bits, least significant group first: 0xAC 0x02 gives 0x2C | (2 << 7) =
        // 300.
        byte b = buffer[pos++];
        int x = firstByte & 0x7F;
        if (b >= 0) {
          output.intValue = x | (b << 7);
          return pos;
        }
        x |= (b & 0x7F) << 7;

        b = buffer[pos++];
        if (b >= 0) {
          output.intValue = x | (b << 14);
          return pos;
        }
        x |= (b & 0x7F) << 14;

        b = buffer[pos++];
        if (b >= 0) {
          output.intValue = x | (b << 21);
          return pos;
        }
        x |= (b & 0x7F) << 21;

        b = buffer[pos++];
        // Shifting an int by 28 keeps only the low 4 bits of the fifth byte. The rest, including
        // its continuation bit, fall off.
        x |= b << 28;
        if (b < 0) {
          // We have overflowed a 32-bit integer. Skip the remaining bytes of the varint.
            while (buffer[pos++] < 0) {
            }
        }
        output.intValue = x;
        return pos;
    }

    /**
     * Reads a varint64 beginning at the specified position in the buffer.
     *
     * @param buffer the buffer to decode from.
     * @param pos the starting position in the buffer.
     * @param output the output value.
     * @return the position after the varint.
     */
    public static int readVarint64(byte[] buffer, int pos, ParseState output) {
        long x = buffer[pos++];
        if (x >= 0L) {
            // Fast path: we have the entire varint, and any integer that fits into one byte is positive.
            output.longValue = x;
            return pos;
        }
        int y = buffer[pos++];
        x = (x & 0x7fL) | (((long) (y & 0x7f)) << 7);
        int shift = 14;
        // Each further byte adds 7 bits at the next shift until one has its high bit clear.
        while (y < 0) {
            y = buffer[pos++];
            x |= (((long) (y & 0x7f)) << shift);
            shift += 7;
        }
        output.longValue = x;
        return pos;
    }

    /** Reads a little-endian {@code int} beginning at the specified position in the buffer. */
    public static int readFixed32(byte[] buffer, int pos) {
        // The 0xff masks stop sign extension of negative bytes from setting the upper bits. Bytes
        // 0x01 0x00 0x00 0x80 give 0x80000001.
        return (buffer[pos] & 0xff) | ((buffer[pos + 1] & 0xff) << 8) | ((buffer[pos + 2] & 0xff) << 16) | ((buffer[pos + 3] & 0xff) << 24);
    }

    /** Reads a little-endian {@code long} beginning at the specified position in the buffer. */
    public static long readFixed64(byte[] buffer, int pos) {
        return (buffer[pos] & 0xffL) | ((buffer[pos + 1] & 0xffL) << 8) | ((buffer[pos + 2] & 0xffL) << 16) | ((buffer[pos + 3] & 0xffL) << 24) | ((buffer[pos + 4] & 0xffL) << 32) | ((buffer[pos + 5] & 0xffL) << 40) | ((buffer[pos + 6] & 0xffL) << 48) | (((buffer[pos + 7] & 0xffL) << 56));
    }
}
