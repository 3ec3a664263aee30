package unnamed;

/**
 * An identity record kept by RomProfileStore ("ident_" and "legacy_assignment_" prefs, as JSON
 * with calId, romIdHex and vin): the calibration id, ROM id and VIN, each null when unknown.
 */
public final class LegacyAssignment {
    public final String calibrationId;
    public final String romId;
    public final String vin;

    public LegacyAssignment(String calibrationId, String romId, String vin) {
        this.calibrationId = calibrationId;
        this.romId = romId;
        this.vin = vin;
    }
}
