package unnamed

import com.hoho.android.usbserial.driver.UsbSerialPort

/** The serial settings of a K-line cable (UsbSerialDriver2): SSM at 4800 baud, 8E1. */
object Flowable {
    const val BAUD_RATE = 4800
    const val DATA_BITS = UsbSerialPort.DATABITS_8
    const val STOP_BITS = UsbSerialPort.STOPBITS_1
    const val PARITY = UsbSerialPort.PARITY_EVEN

    /** The FTDI latency timer, so that short SSM replies are not held back. */
    const val LATENCY_MS = 1
    const val WRITE_TIMEOUT_MS = 1000
    const val IO_BUF_SIZE = 4096
}
