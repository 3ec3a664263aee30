/*
 * Holds one static set, built once at class load from eleven VehicleFamily constants; the abstract
 * class declares no instance members.
 */
package unnamed;

import java.util.Set;

public abstract class ObdEnhancedModes {

    /**
     * Families that use manufacturer-enhanced OBD modes.
     */
    public static final Set enhancedModes;

    static {
        VehicleFamily[] families = new VehicleFamily[11];
        families[0] = VehicleFamily.FORD_OBD_ENHANCED;
        families[1] = VehicleFamily.MAZDA_OBD_ENHANCED;
        families[2] = VehicleFamily.HONDA_OBD_ENHANCED;
        families[3] = VehicleFamily.HYUNDAI_KIA_OBD_ENHANCED;
        families[4] = VehicleFamily.CHRYSLER_OBD_ENHANCED;
        families[5] = VehicleFamily.NISSAN_OBD_ENHANCED;
        families[6] = VehicleFamily.BMW_OBD_ENHANCED;
        families[7] = VehicleFamily.VW_AUDI_OBD_ENHANCED;
        families[8] = VehicleFamily.TOYOTA_OBD_MODE22;
        families[9] = VehicleFamily.TOYOTA_OBD_MODE21;
        families[10] = VehicleFamily.SUBARU_OBD_MODE22;
        // The constants are gathered in an array and handed to ByteArrayUtils.toSet; the resulting
        // set is the only value this class exposes.
        enhancedModes = ByteArrayUtils.toSet(families);
    }
}
