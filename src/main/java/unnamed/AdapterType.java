/*
 * Six adapter kinds; each constant name ends with its link, BT or USB.
 */
package unnamed;

public enum AdapterType {
    ELM327_BT,
    ELM327_USB,
    OBDLINK_STN_BT,
    OBDLINK_STN_USB,
    TACTRIX_OPENPORT_USB,
    FTDI_RAW_SERIAL_USB;
}
