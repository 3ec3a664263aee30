package unnamed

import android.hardware.usb.UsbDevice

/** Each interface's class and whether it has bulk IN and bulk OUT endpoints, in index order. */
fun UsbDevice.getInterfaces(): ArrayList<InterfaceFacts> = SsmProtocol.readInterfaces(this)
