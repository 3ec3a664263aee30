package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The vehicle and ECU family of a connection. Several callers switch on the ordinal (17 is
 * NISSAN_CONSULT, 30 to 35 the Mitsubishi and ECMLink families), so the order is fixed.
 */
public enum VehicleFamily {
    SUBARU_SSM_KLINE,
    SUBARU_SSM_CAN,
    SUBARU_SSM_CAN_HYBRID,
    SUBARU_OBD_MODE22,
    GENERIC_OBD,
    FORD_OBD,
    FORD_OBD_ENHANCED,
    GM_OBD_STANDARD,
    GM_OBD_ENHANCED,
    MAZDA_OBD,
    MAZDA_OBD_ENHANCED,
    TOYOTA_OBD,
    TOYOTA_OBD_MODE21,
    TOYOTA_OBD_MODE22,
    HONDA_OBD,
    HONDA_OBD_ENHANCED,
    NISSAN_OBD,
    NISSAN_CONSULT,
    NISSAN_OBD_ENHANCED,
    BMW_OBD,
    BMW_DS2,
    BMW_OBD_ENHANCED,
    VW_AUDI_OBD,
    VW_AUDI_OBD_ENHANCED,
    VW_AUDI_KWP,
    HYUNDAI_KIA_OBD,
    HYUNDAI_KIA_OBD_ENHANCED,
    CHRYSLER_OBD,
    CHRYSLER_OBD_ENHANCED,
    MITSUBISHI_OBD,
    MITSUBISHI_MUT,
    MITSUBISHI_MUT_DSM,
    MITSUBISHI_MUT_1G,
    MITSUBISHI_MUT_OBD,
    MITSUBISHI_CAN_NATIVE,
    ECMLINK_DSM_EVO;

    /** The id stored with a connection selection. */
    public final String id = name();

    /** All families in declaration order. */
    public static final List<VehicleFamily> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
