/*
 * Derives identifiers for an ECU from three raw strings: an ECU id, a ROM id and a VIN. Each value
 * first passes through normalize, which drops blanks and placeholder words. After that, ROM ids
 * must be ten hex digits and VINs seventeen characters from the VIN alphabet. getRomId feeds
 * getPrimaryId, getKey and getLabel, and each of these picks the first usable id in a fixed order.
 * equals and hashCode use the raw strings.
 */
package unnamed;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.Set;

public final class TrackDescriptor {
    public static final RegexWrapper HEX_ID_PATTERN = new RegexWrapper("[0-9A-Fa-f]{10}");
    /**
     * Input is upper-cased before the lookup, so "n/a" or "Unknown" also counts as a placeholder.
     */
    public static final Set PLACEHOLDER_VALUES = ArraysKt.toSet(new String[]{"UNKNOWN", "DEFAULT", "NULL", "NONE", "N/A"});
    /**
     * The character class leaves out I, O and Q.
     */
    public static final RegexWrapper VIN_PATTERN = new RegexWrapper("[A-HJ-NPR-Z0-9]{17}");

    public final String ecuId;

    public final String romId;

    public final String vin;

    /** The trimmed id, or null when it is missing, blank or a placeholder such as "UNKNOWN". */
    public static String normalize(String id) {
        if (id == null) {
            return null;
        }
        String trimmed = id.trim();
        // Locale.ROOT keeps case mapping independent of the device locale.
        if (trimmed.isEmpty() || PLACEHOLDER_VALUES.contains(trimmed.toUpperCase(Locale.ROOT))) {
            return null;
        }
        return trimmed;
    }

    /** The upper-cased ROM id when the normalized id is ten hex digits, else null. */
    public static String parseRomId(String id) {
        String normalized = normalize(id);
        if (normalized == null || !HEX_ID_PATTERN.pattern.matcher(normalized).matches()) {
            return null;
        }
        // For example, "0a1b2c3d4e" becomes "0A1B2C3D4E".
        return normalized.toUpperCase(Locale.ROOT);
    }

    /** The upper-cased VIN when the normalized id is a 17-character VIN, else null. */
    public static String parseVin(String id) {
        String normalized = normalize(id);
        if (normalized == null) {
            return null;
        }
        String upper = normalized.toUpperCase(Locale.ROOT);
        return VIN_PATTERN.pattern.matcher(upper).matches() ? upper : null;
    }

    public TrackDescriptor(String ecuId, String romId, String vin) {
        this.ecuId = ecuId;
        this.romId = romId;
        this.vin = vin;
    }

    /** Normalized ECU id, unless it looks like a bare 10-digit hex value. */
    public final String getCalibrationId() {
        String normalized = normalize(this.ecuId);
        // A hex-shaped ECU id such as "12345ABCDE" counts as a ROM id, not a calibration, so this
        // returns null for it.
        if (normalized == null || HEX_ID_PATTERN.pattern.matcher(normalized).matches()) {
            return null;
        }
        return normalized;
    }

    public final String getRomId() {
        String rawRomId = this.romId;
        String validatedRomId = parseRomId(rawRomId);
        if (validatedRomId == null) {
            // only a missing or blank ROM id falls back to the ECU id
            if (rawRomId == null || StringUtils.isBlank(rawRomId)) {
                // Example: romId is null and ecuId is "12345abcde", so the result is "12345ABCDE".
                // With romId "XYZ" the result is null, and ecuId is never tried.
                return parseRomId(this.ecuId);
            }
            return null;
        }
        return validatedRomId;
    }

    public final String getPrimaryId() {
        String romId = getRomId();
        if (romId != null) {
            return romId;
        }
        // This accepts any normalized ECU id, hex-shaped or not, and upper-cases it.
        String calId = normalize(this.ecuId);
        if (calId != null) {
            return calId.toUpperCase(Locale.ROOT);
        }
        String vinId = normalize(this.vin);
        if (vinId != null) {
            return vinId.toUpperCase(Locale.ROOT);
        }
        // Makes the primary id non-null even when all three inputs are unusable.
        return "DEFAULT";
    }

    public final String getKey() {
        String romId = getRomId();
        if (romId != null) {
            String calibrationId = getCalibrationId();
            // With no calibration the key still ends in a separator, for example
            // "ROM:0A1B2C3D4E|CAL:".
            return "ROM:" + romId + "|CAL:" + (calibrationId != null ? calibrationId : "");
        }
        String calibrationId = getCalibrationId();
        if (calibrationId != null) {
            return "CAL:" + calibrationId;
        }
        // The VIN never takes part in the key, so a descriptor with only a VIN has no key.
        return null;
    }

    public final String getLabel() {
        // Unlike getPrimaryId, a VIN counts here only when it matches VIN_PATTERN.
        String vinId = parseVin(this.vin);
        String vinPart = vinId != null ? "VEHICLE:".concat(vinId) : "UNIDENTIFIED";
        String romId = getRomId();
        String rest = romId != null ? "ROM:".concat(romId) : null;
        if (rest == null) {
            String calId = normalize(this.ecuId);
            rest = calId != null ? "CAL:".concat(calId.toUpperCase(Locale.ROOT)) : "UNKNOWN";
        }
        return vinPart + "|" + rest;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackDescriptor)) {
            return false;
        }
        TrackDescriptor that = (TrackDescriptor) other;
        // Raw values are compared, so " ABC" and "ABC" differ even though they normalize to the
        // same id.
        return Intrinsics.areEqual(this.ecuId, that.ecuId) && Intrinsics.areEqual(this.romId, that.romId) && Intrinsics.areEqual(this.vin, that.vin);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.ecuId == null ? 0 : this.ecuId.hashCode();
        String str = this.romId;
        int result = (hashCode * 31) + (str == null ? 0 : str.hashCode());
        String str2 = this.vin;
        return (result * 31) + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "EcuProfileIdentity(ecuId=" + this.ecuId + ", romId=" + this.romId + ", vin=" + this.vin + ")";
    }
}
