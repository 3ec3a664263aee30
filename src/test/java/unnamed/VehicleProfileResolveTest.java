/*
 * Checks VehicleProfiles.resolve, which takes an ECU id, a ROM number and a VIN, any of which may
 * be null or blank. It returns a RomThresholdProfile whose sourceLabel names the input that
 * decided it. Listed ids and ROM numbers match regardless of case and surrounding spaces. Unlisted
 * ones fall back first to a family default, then to the VIN, and finally to a generic profile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Vehicle identification: the ECU id, ROM number or VIN read at connect pick the safety-threshold
 * profile, in that order of trust.
 */
public class VehicleProfileResolveTest {

    @Test
    public void ecuIdRomNumberAndVinPickTheProfile() {
        // The ECU id is trimmed and upper-cased, and it decides the profile even though the ROM
        // number and the VIN given with it each resolve on their own.
        RomThresholdProfile byEcuId = VehicleProfiles.resolve(" a2wc500c ", "4D12784006", "JF3EA1G4BJL558262");
        assertEquals("2005 Legacy GT EJ255 family default (A2WC500C)", byEcuId.sourceLabel);
        assertEquals(Double.valueOf(6200.0), byEcuId.redlineRpm.value);

        // A ROM number in lower case still matches its listed entry.
        RomThresholdProfile byRom = VehicleProfiles.resolve(null, "4d12784006", null);
        assertEquals("2007 STI EJ257 family default (ROM 4D12784006)", byRom.sourceLabel);
        assertEquals(Double.valueOf(21.5), byRom.fuelCutPsi.value);

        RomThresholdProfile seed = VehicleProfiles.resolve("AZ1G201I", null, null);
        // Each threshold carries a value and a provenance; this entry's redline comes from
        // MAP_NOTES.
        assertEquals(ThresholdSource.MAP_NOTES, seed.redlineRpm.provenance);
    }

    @Test
    public void unlistedCodesFallBackByFamilyVinAndFinallyGeneric() {
        // An unlisted EJ255-family ECU id wins over any VIN.
        assertEquals("Legacy GT / Outback XT / Forester XT EJ255 family default (A2WZ999Z)",
                VehicleProfiles.resolve("A2WZ999Z", null, "JF1VA1E64H9812345").sourceLabel);

        // A blank id counts as absent, so the VIN decides the profile.
        RomThresholdProfile sti = VehicleProfiles.resolve("  ", null, "JF3EA1G4BJL558262");
        assertEquals("STI EJ257 turbo (VIN GR \u00b7 2011)", sti.sourceLabel);
        assertEquals(Double.valueOf(21.5), sti.fuelCutPsi.value);
        // The same VIN with its sixth character changed from 8 to 7 picks the WRX profile instead
        // of the STI one.
        assertEquals("WRX EJ255 turbo (VIN GR \u00b7 2011)",
                VehicleProfiles.resolve(null, null, "JF1GR7H6XBL800001").sourceLabel);

        RomThresholdProfile wrx = VehicleProfiles.resolve(null, null, "JF1VA1E64H9812345");
        assertEquals(EngineType.FA_DIT, wrx.platform);
        assertEquals(Double.valueOf(6700.0), wrx.redlineRpm.value);

        RomThresholdProfile brz = VehicleProfiles.resolve(null, null, "JF1ZCAC15G9600001");
        assertEquals(EngineType.NA, brz.platform);
        // The NA profile leaves fuelCutPsi null rather than zero.
        assertNull(brz.fuelCutPsi.value);

        RomThresholdProfile generic = VehicleProfiles.resolve(null, null, "1G1YY26U355100001");
        assertEquals(EngineType.UNKNOWN, generic.platform);
        // A VIN that matches no family gives UNKNOWN with a label asking the user to verify the
        // thresholds.
        assertEquals("GENERIC PROFILE \u2014 VERIFY THRESHOLDS", generic.sourceLabel);
    }
}
