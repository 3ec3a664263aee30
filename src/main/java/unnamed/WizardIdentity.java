package unnamed;

/**
 * Whether the car on the link is the car a setup wizard was opened for. A profile key is the car's
 * VIN or its ECU id, as the connection hands it to the wizard.
 */
public final class WizardIdentity {
    private WizardIdentity() {
    }

    /**
     * False only on evidence of another car. True when the connected car's VIN or ECU id is the
     * wizard's key; the VIN decides when both sides know it; otherwise a known ECU id or ROM id
     * that differs from the wizard's means another car. A review runs after a reflash, whose new
     * ids are expected, so without a VIN to compare it follows the active profile.
     */
    public static boolean matches(String profileKey, TrackDescriptor wizardIds, TrackDescriptor connected,
            String activeKey, boolean review) {
        if (connected == null || (connected.ecuId == null && connected.romId == null && connected.vin == null)) {
            return true;
        }
        if (profileKey != null && (profileKey.equals(connected.vin) || profileKey.equals(connected.ecuId))) {
            return true;
        }
        if (wizardIds != null) {
            String connectedVin = TrackDescriptor.parseVin(connected.vin);
            String wizardVin = TrackDescriptor.parseVin(wizardIds.vin);
            if (connectedVin != null && wizardVin != null) {
                return connectedVin.equals(wizardVin);
            }
            if (!review) {
                String connectedCal = connected.getCalibrationId();
                String wizardCal = wizardIds.getCalibrationId();
                String connectedRom = connected.getRomId();
                String wizardRom = wizardIds.getRomId();
                return (connectedCal == null || wizardCal == null || connectedCal.equals(wizardCal))
                        && (connectedRom == null || wizardRom == null || connectedRom.equals(wizardRom));
            }
        }
        return !review || activeKey == null || activeKey.equals(profileKey);
    }
}
