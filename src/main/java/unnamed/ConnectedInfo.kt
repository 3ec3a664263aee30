package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection

/** What a finished connect hands to ConnectionManager.onConnected. */
data class ConnectedInfo(
    @JvmField val name: String,
    @JvmField val link: VehicleLink,
    @JvmField val protocol: Protocol,
    @JvmField val adapter: Transport? = null,
    @JvmField val usbConnection: UsbDeviceConnection? = null,
    @JvmField val usbDevice: UsbDevice? = null,
    @JvmField val vin: String? = null,
    @JvmField val ecuId: String? = null,
    @JvmField val romId: String? = null,
    @JvmField val romAlias: String? = null,
    @JvmField val extParamsUnreadable: Boolean = false,
    @JvmField val capabilityBytes: ByteArray? = null,
    @JvmField val capabilities: DiagnosticResult? = null,
    @JvmField val skipCapabilityLookup: Boolean = false,
    @JvmField val vehicleId: String? = null
) {
    /** The link under the name the connect jobs use. */
    @JvmField val transport: VehicleLink = link
}
