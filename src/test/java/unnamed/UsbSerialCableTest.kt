/*
 * Tests UsbSerialTransport over a UsbSerialPort that records line settings and writes, and serves
 * reads from a queue. The first test checks the default line set by initialize, a write going out
 * unchanged, a queued answer read back, and null reads after close. The second builds the
 * transport with SerialLineSettings.lineFor for each ConnectionSelection and checks that each gets
 * its baud with 8N1. The UsbDeviceConnection is built by reflection with a null device and is only
 * passed through.
 */
package unnamed

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** K-line serial cable over USB: the FTDI port is set to SSM's 4800 8E1 and carries bytes both ways. */
@RunWith(RobolectricTestRunner::class)
class UsbSerialCableTest {

    /** An FTDI chip whose line settings are recorded and whose wire holds the queued bytes. */
    class FtdiCablePort : UsbSerialPort {
        /**
         * Stays null until setParameters runs, then holds baud, data bits, stop bits and parity in
         * that order, so it can be compared directly against the expected lists.
         */
        var settings: List<Int>? = null
        /**
         * Set only by setLatencyTimer, which carries no override modifier; the test expects 1
         * after initialize.
         */
        var latencyMs: Int? = null
        val written = mutableListOf<ByteArray>()
        /**
         * The transport reads this deque while the test thread fills it, so each access locks on
         * the deque itself.
         */
        val wire = ArrayDeque<ByteArray>()

        fun setLatencyTimer(ms: Int) { latencyMs = ms }
        override fun getDriver(): UsbSerialDriver? = null
        override fun getPortNumber() = 0
        override fun isOpen() = true
        override fun open(connection: UsbDeviceConnection?) {}
        override fun close() {}
        /**
         * Each read hands out one queued chunk whole, copied to the start of dest. An empty queue
         * returns 0 bytes at once instead of waiting for the timeout.
         */
        override fun read(dest: ByteArray, timeoutMillis: Int): Int {
            val chunk = synchronized(wire) { wire.removeFirstOrNull() } ?: return 0
            chunk.copyInto(dest)
            return chunk.size
        }
        /**
         * Every write call adds one entry, so single() below also proves the request went out in
         * one write.
         */
        override fun write(src: ByteArray, timeoutMillis: Int) { written += src }
        override fun setParameters(baudRate: Int, dataBits: Int, stopBits: Int, parity: Int) {
            settings = listOf(baudRate, dataBits, stopBits, parity)
        }
        override fun setDTR(value: Boolean) {}
        override fun setRTS(value: Boolean) {}
        override fun purgeHwBuffers(purgeWriteBuffers: Boolean, purgeReadBuffers: Boolean) {}
    }

    @Test
    fun cableIsSetUpForSsmAndCarriesBytesBothWays() = runBlocking {
        val port = FtdiCablePort()
        val connection = ReflectionHelpers.callConstructor(UsbDeviceConnection::class.java,
            ReflectionHelpers.ClassParameter.from(UsbDevice::class.java, null))
        val cable = UsbSerialTransport(port, connection, 0)
        cable.initialize()

        // With no line passed to the constructor, initialize sets 4800 baud, 8 data bits, 1 stop
        // bit and even parity.
        assertEquals(listOf(4800, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_EVEN), port.settings)
        assertEquals(1, port.latencyMs)

        val request = byteArrayOf(0x80.toByte(), 0x10, 0xF0.toByte(), 0x01, 0xBF.toByte(), 0x40)
        cable.write(request)
        assertArrayEquals(request, port.written.single())

        val answer = byteArrayOf(0x80.toByte(), 0xF0.toByte(), 0x10, 0x01, 0xFF.toByte(), 0x70)
        // The answer is queued only after the write, under the deque's lock, and readWithTimeout
        // must return exactly these bytes within 2000 ms.
        synchronized(port.wire) { port.wire.addLast(answer) }
        assertArrayEquals(answer, cable.readWithTimeout(2000))

        cable.close()
        // After close the transport returns null even though a read is attempted, here with a
        // short 100 ms timeout.
        assertNull(cable.readWithTimeout(100))
    }

    /** Each protocol's cable gets its own line: Consult 9600 8N1, an ELM327 cable 38400 8N1, MUT-I 1953 8N1. */
    @Test
    fun cableTakesTheSelectedProtocolsLineSettings() = runBlocking {
        val connection = ReflectionHelpers.callConstructor(UsbDeviceConnection::class.java,
            ReflectionHelpers.ClassParameter.from(UsbDevice::class.java, null))
        val locks = AutoDetectLocks(false, false, false)
        for ((selection, baud) in listOf(
            ConnectionSelection(VehicleFamily.NISSAN_CONSULT, DiagnosticProtocol.NISSAN_CONSULT, AdapterType.FTDI_RAW_SERIAL_USB, false, locks) to 9600,
            ConnectionSelection(VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC, AdapterType.ELM327_USB, false, locks) to 38400,
            ConnectionSelection(VehicleFamily.MITSUBISHI_MUT_1G, DiagnosticProtocol.MITSUBISHI_MUT, AdapterType.FTDI_RAW_SERIAL_USB, false, locks) to 1953)) {
            val port = FtdiCablePort()
            // lineFor maps each selection to its line. Consult gives 9600, ELM327 USB gives 38400
            // and MUT gives 1953, all with 8 data bits, 1 stop bit and no parity.
            val cable = UsbSerialTransport(port, connection, 0, SerialLineSettings.lineFor(selection))
            cable.initialize()
            assertEquals(listOf(baud, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE), port.settings)
            cable.close()
        }
    }
}
