package unnamed;

/** What an adapter can do on the wire; listed per adapter in AdapterRegistry. */
public enum ProtocolFeature {
    ASCII_OBD,
    STN_EXTENDED,
    STN_STPX,
    TACTRIX_KLINE,
    TACTRIX_CAN,
    RAW_CAN_MONITOR,
    RAW_SERIAL,
    FTDI_STYLE_SERIAL
}
