package unnamed;

/**
 * toProtocol switches on ordinal(), so the order of these constants is part of the mapping.
 */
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
     * OBD_GENERIC and OBD_ENHANCED_GM return the given format unchanged. Every other protocol
     * ignores the argument and returns its fixed format.
     */
    public final ObdDataFormat toProtocol(ObdDataFormat obdDataFormat) {
        obdDataFormat.getClass();
        switch (ordinal()) {
            case 0:
            case 1:
                return obdDataFormat;
            case 2:
                return ObdDataFormat.SSM;
            case 3:
                return ObdDataFormat.SSM_CAN;
            case 4:
                return ObdDataFormat.SSM_CAN_HYBRID;
            case 5:
                return ObdDataFormat.ECMLINK;
            case 6:
                return ObdDataFormat.NISSAN_CONSULT;
            case 7:
                return ObdDataFormat.MITSUBISHI_MUT;
            case 8:
                return ObdDataFormat.MITSUBISHI_CAN;
            default:
                Diagnostics.fail();
                return null;
        }
    }
}
