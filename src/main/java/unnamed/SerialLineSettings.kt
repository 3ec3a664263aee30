package unnamed

import com.hoho.android.usbserial.driver.UsbSerialPort

/** The serial settings of a K-line cable (UsbSerialTransport): SSM at 4800 baud, 8E1. */
object SerialLineSettings {
    const val BAUD_RATE = 4800
    const val DATA_BITS = UsbSerialPort.DATABITS_8
    const val STOP_BITS = UsbSerialPort.STOPBITS_1
    const val PARITY = UsbSerialPort.PARITY_EVEN

    /** The FTDI latency timer, so that short SSM replies are not held back. */
    const val LATENCY_MS = 1
    const val WRITE_TIMEOUT_MS = 1000
    const val IO_BUF_SIZE = 4096

    /**
     * The line settings (baud, data bits, stop bits, parity) the selected link speaks over a serial
     * cable: ELM327 at its default 38400 and STN at 115200, 8N1; Nissan Consult 9600 8N1; MUT-II/III
     * 15625 and MUT-I 1953, 8N1 (the MUT protocols' own rates); BMW DS2 9600 8E1; VW KWP 10400 8N1.
     * The SSM K-line (and ECMLink, whose code names no rate) keep 4800 8E1.
     */
    @JvmStatic
    fun lineFor(selection: ConnectionSelection): IntArray {
        val none = UsbSerialPort.PARITY_NONE
        val baudAndParity = when {
            selection.adapterId == AdapterType.ELM327_USB -> intArrayOf(38400, none)
            selection.adapterId == AdapterType.OBDLINK_STN_USB -> intArrayOf(115200, none)
            else -> when (selection.vehicleFamilyId) {
                VehicleFamily.NISSAN_CONSULT -> intArrayOf(9600, none)
                VehicleFamily.MITSUBISHI_MUT, VehicleFamily.MITSUBISHI_MUT_DSM -> intArrayOf(15625, none)
                VehicleFamily.MITSUBISHI_MUT_1G -> intArrayOf(1953, none)
                VehicleFamily.BMW_DS2 -> intArrayOf(9600, PARITY)
                VehicleFamily.VW_AUDI_KWP -> intArrayOf(10400, none)
                else -> intArrayOf(BAUD_RATE, PARITY)
            }
        }
        return intArrayOf(baudAndParity[0], DATA_BITS, STOP_BITS, baudAndParity[1])
    }
}
