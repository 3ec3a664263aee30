package unnamed;

import java.util.Set;

/**
 * Engine families that use manufacturer-enhanced OBD modes, held as a set for membership tests.
 */
public abstract class ObdEnhancedModes {

    /**
     * Families that use manufacturer-enhanced OBD modes.
     */
    public static final Set enhancedModes;

    static {
        EcuFamily2[] families = new EcuFamily2[11];
        families[0] = EcuFamily2.FORD_OBD_ENHANCED;
        families[1] = EcuFamily2.MAZDA_OBD_ENHANCED;
        families[2] = EcuFamily2.HONDA_OBD_ENHANCED;
        families[3] = EcuFamily2.HYUNDAI_KIA_OBD_ENHANCED;
        families[4] = EcuFamily2.CHRYSLER_OBD_ENHANCED;
        families[5] = EcuFamily2.NISSAN_OBD_ENHANCED;
        families[6] = EcuFamily2.BMW_OBD_ENHANCED;
        families[7] = EcuFamily2.VW_AUDI_OBD_ENHANCED;
        // Toyota appears twice, once for mode 22 and once for mode 21.
        families[8] = EcuFamily2.TOYOTA_OBD_MODE22;
        families[9] = EcuFamily2.TOYOTA_OBD_MODE21;
        families[10] = EcuFamily2.SUBARU_OBD_MODE22;
        enhancedModes = ByteArrayUtils.toSet(families);
    }
}
