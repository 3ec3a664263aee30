/*
 * Fixed catalogue of adapter hardware, built once in the static initializer and keyed by
 * AdapterType. Each descriptor pairs a type with a display name, a connection type and the
 * protocol features it offers. findAdapter is the lookup and does not return a descriptor for a
 * type missing from the table.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class AdapterRegistry {
  /**
   * A LinkedHashMap, so iteration follows the order of the array in the static block.
   */
  public static final LinkedHashMap<AdapterType, AdapterDescriptor> adaptersByType;

  /**
   * On a miss, the type is reported to Checks.failArgument with an "Unknown adapter: " prefix; the
   * null return is reached only if that call returns normally.
   */
  public static final AdapterDescriptor findAdapter(AdapterType adapterType) {
    AdapterDescriptor adapterDescriptor = (AdapterDescriptor) adaptersByType.get(adapterType);
    if (adapterDescriptor != null) {
      return adapterDescriptor;
    }
    Checks.failArgument(adapterType, "Unknown adapter: ");
    return null;
  }

  static {
    // Six entries. Both OBDLink variants add STN_EXTENDED, but only the Bluetooth one lists
    // STN_STPX, and only the Tactrix entry uses TACTRIX_USB and RAW_CAN_MONITOR.
    AdapterDescriptor[] adapterDescriptorArr = {
        new AdapterDescriptor(
            AdapterType.ELM327_BT,
            "ELM327 Bluetooth",
            ConnectionType.BLUETOOTH_SERIAL,
            new AdapterCapabilities(ByteArrayUtils.setOf(ProtocolFeature.ASCII_OBD)
            )
        ),
        new AdapterDescriptor(
            AdapterType.ELM327_USB,
            "ELM327 USB",
            ConnectionType.USB_SERIAL,
            new AdapterCapabilities(ByteArrayUtils.setOf(
                ProtocolFeature.ASCII_OBD
            ))),
        new AdapterDescriptor(
            AdapterType.OBDLINK_STN_BT,
            "OBDLink / STN Bluetooth",
            ConnectionType.BLUETOOTH_SERIAL,
            new AdapterCapabilities(ByteArrayUtils.setOf(
                ProtocolFeature.ASCII_OBD,
                ProtocolFeature.STN_EXTENDED,
                ProtocolFeature.STN_STPX
            ))),
        new AdapterDescriptor(
            AdapterType.OBDLINK_STN_USB,
            "OBDLink / STN USB",
            ConnectionType.USB_SERIAL,
            new AdapterCapabilities(ByteArrayUtils.setOf(
                ProtocolFeature.ASCII_OBD,
                ProtocolFeature.STN_EXTENDED
            ))),
        new AdapterDescriptor(
            AdapterType.TACTRIX_OPENPORT_USB,
            "Tactrix OpenPort 2.0",
            ConnectionType.TACTRIX_USB,
            new AdapterCapabilities(ByteArrayUtils.setOf(
                ProtocolFeature.TACTRIX_KLINE,
                ProtocolFeature.TACTRIX_CAN,
                ProtocolFeature.RAW_CAN_MONITOR
            ))),
        new AdapterDescriptor(
            AdapterType.FTDI_RAW_SERIAL_USB,
            "FTDI Raw Serial USB",
            ConnectionType.USB_SERIAL,
            new AdapterCapabilities(ByteArrayUtils.setOf(
                ProtocolFeature.RAW_SERIAL,
                ProtocolFeature.FTDI_STYLE_SERIAL
            )))
    };
    Iterable iterable = ListUtils.asList(adapterDescriptorArr);
    int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(iterable, 10));
    // Initial capacity is the larger of 16 and the value mapCapacity derives from the list's size.
    LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
    for (Object element : iterable) {
      // Keyed by each descriptor's id; a repeated id would keep the later descriptor at the
      // earlier position.
      map.put(((AdapterDescriptor) element).id, element);
    }
    adaptersByType = map;
  }
}
