package unnamed;

public enum ProtocolType {
    SSM,
    SSM_CAN,
    SSM_CAN_HYBRID,
    OBD_ASCII,
    OBD_TACTRIX,
    ECMLINK,
    NISSAN_CONSULT,
    MITSUBISHI_MUT,
    MITSUBISHI_CAN,
    GM_UART;

    /** The SSM link by its bus: K_LINE is SSM, CAN is SSM_CAN (Kotlin callers name this type Protocol). */
    public static final ProtocolType K_LINE = SSM;
    public static final ProtocolType CAN = SSM_CAN;

    /**
     * Only OBD_ASCII and OBD_TACTRIX count as OBD.
     */
    public final boolean isObd() {
        return this == OBD_ASCII || this == OBD_TACTRIX;
    }

    /** Whether the link speaks SSM (the connect screen's test): the same as isSsm(). */
    public final boolean hasSsm() {
        return isSsm();
    }

    /** Whether the link speaks OBD-II: the same as isObd(). */
    public final boolean hasObd() {
        return isObd();
    }

    /** An OBD-II session: the same test as isObd(). */
    public final boolean isObdII() {
        return isObd();
    }

    /** The generic OBD-II links: the same test as isObd(). */
    public final boolean isGenericObd() {
        return isObd();
    }

    /**
     * All three SSM variants, including the CAN hybrid, count as SSM.
     */
    public final boolean isSsm() {
        return this == SSM || this == SSM_CAN || this == SSM_CAN_HYBRID;
    }
}
