/*
 * Kinds of adapter the app tells apart, including unknown and unsupported ones.
 */
package unnamed;

public enum AdapterKind {
  TACTRIX,
  TACTRIX_BOOTLOADER,
  TACTRIX_COMPATIBLE,
  SERIAL_CABLE,
  UNKNOWN_ADAPTER,
  UNSUPPORTED;

  AdapterKind() {
  }
}
