package unnamed;

/** Adapter connection types. */
public enum ConnectionType {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    BLUETOOTH_SERIAL,

    USB_SERIAL,

    TACTRIX_USB,

    USB_OTG
}
