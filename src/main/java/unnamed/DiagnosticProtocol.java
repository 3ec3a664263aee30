/*
 * Lists nine diagnostic protocols and converts each to a ProtocolType.
 */
package unnamed;

public enum DiagnosticProtocol {
    OBD_GENERIC,
    OBD_ENHANCED_GM,
    SSM_KLINE,
    SSM_CAN,
    SSM_CAN_HYBRID,
    ECMLINK,
    NISSAN_CONSULT,
    MITSUBISHI_MUT,
    MITSUBISHI_CAN;

    public static final RomIdCodec Companion = new RomIdCodec(13);

    /**
     * Both OBD constants pass the given format through unchanged. Every other constant maps to a
     * fixed ProtocolType whatever the argument, though the argument must still be non-null.
     */
    public final ProtocolType toProtocol(ProtocolType obdDataFormat) {
        obdDataFormat.getClass();
        switch (ordinal()) {
            case 0:
            case 1:
                return obdDataFormat;
            case 2:
                return ProtocolType.SSM;
            case 3:
                return ProtocolType.SSM_CAN;
            case 4:
                return ProtocolType.SSM_CAN_HYBRID;
            case 5:
                return ProtocolType.ECMLINK;
            case 6:
                return ProtocolType.NISSAN_CONSULT;
            case 7:
                return ProtocolType.MITSUBISHI_MUT;
            case 8:
                return ProtocolType.MITSUBISHI_CAN;
            // Unreachable for the nine declared constants.
            default:
                Diagnostics.fail();
                return null;
        }
    }
}
