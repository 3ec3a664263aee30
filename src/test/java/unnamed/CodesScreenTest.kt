/*
 * Exercises the CODES screen in a Robolectric MainActivity reached through the GARAGE host, with
 * three sources of data: demo data, no connection, and a simulated engine computer. The simulated
 * engine is reached either over a shadowed Bluetooth socket or over a USB pass-through adapter.
 * openCodes stores the demo flag in the connection preferences before building the activity, and
 * codesOf navigates to CODES and takes the fragment from GARAGE's child manager. find and rows
 * read the screen through its view text. Tests with a live link use await, which advances looper
 * time and real time together, and the @After hook clears demo data from the shared connection
 * manager.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import com.ecupulse.app.R
import com.ecupulse.app.ui.shell.GarageHostFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import standin.AtAdapterSim
import standin.EngineComputerSim
import standin.OpenportAdapterSim
import android.hardware.usb.UsbManager

/**
 * In demo mode CODES reads the mock codes; a clear empties the screen only for the same data owner. On a
 * generic OBD-II car it reads the engine's stored and pending codes and the readiness the engine reports.
 */
@RunWith(RobolectricTestRunner::class)
class CodesScreenTest {

    /** Demo mode off at the end, as the user turns it off, so its engine stops playing into later tests. */
    @After
    fun demoOff() {
        (RuntimeEnvironment.getApplication() as EcuPulseApp).getConnectionManager().clearMockData()
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Because the
     * sequence is lazy, the search stops at the first match in child order.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Lists each child's text in order. Every child must be a TextView or the cast throws, so this
     * suits only the flat lists the screen fills.
     */
    private fun rows(list: LinearLayout) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    private fun openCodes(demo: Boolean = true): CodesFragment {
        // commit() is synchronous, so use_mock is stored before setup() builds the activity; demo
        // defaults to true.
        RuntimeEnvironment.getApplication().getSharedPreferences("connection_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("use_mock", demo).commit()
        return codesOf(Robolectric.buildActivity(MainActivity::class.java).setup().get())
    }

    private fun codesOf(activity: MainActivity): CodesFragment {
        activity.navigateTo(AppTab.CODES)
        ShadowLooper.idleMainLooper()
        // CODES is held in the GARAGE host's child fragment manager under the tab's name, so both
        // lookups are needed.
        val garage = activity.supportFragmentManager.findFragmentByTag(MainActivity.Destination.GARAGE.name) as GarageHostFragment
        return garage.childFragmentManager.findFragmentByTag(AppTab.CODES.name) as CodesFragment
    }

    @Test
    fun demoCodesAreReadThenClearedOnlyForTheSameOwner() {
        val codes = openCodes()
        assertEquals("DEMO MODE \u00b7 MOCK DIAGNOSTICS", codes.statusCaption!!.text.toString())
        // After one read and a looper idle, the label is back to READ CODES and the demo list
        // holds P0420 then P0171, in that order.
        codes.readButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("READ CODES", codes.readButton.text.toString())
        assertEquals(listOf("P0420", "P0171"), codes.storedCodes)
        val shown = rows(codes.dtcList)
        assertEquals(2, shown.size)
        // Each row reads as the code, a middle dot, then more text, so only the prefix is checked.
        assertTrue(shown[0], shown[0].startsWith("P0420 \u00b7 "))
        assertTrue(codes.readinessMap!!.isNotEmpty())
        // The PENDING tab lists the pending codes instead.
        find(codes.requireView(), "PENDING")!!.performClick()
        // Expected rows come from pendingCodes: an empty list shows one placeholder row; otherwise
        // each row's text before the middle dot must match the pending codes in order.
        val pending = if (codes.pendingCodes.isEmpty()) listOf("No pending codes.") else codes.pendingCodes.map { it.toString() }
        assertEquals(pending, rows(codes.dtcList).map { it.substringBefore(" \u00b7 ") })

        // Another owner took the data: nothing is cleared, the readiness view is reset.
        runBlocking { ClearCodesCoroutine(codes, Any(), 1).invoke(this) }
        assertEquals(listOf("P0420", "P0171"), codes.storedCodes)
        assertEquals(null, codes.readinessMap)
        assertEquals("", codes.readinessStatus.text.toString())

        // The same owner: the clear is accepted and the screen says to read readiness again.
        codes.clearButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Read readiness again after clearing codes", codes.readinessStatus.text.toString())
        assertEquals(View.GONE, codes.readinessGrid.visibility)
        assertEquals("READ CODES", codes.readButton.text.toString())
    }

    /** Readiness: each monitor READY or NOT READY, with the drive-cycle hint while one is incomplete. */
    @Test
    fun demoReadinessShowsEachMonitorAndTheDriveCycleHint() {
        val codes = openCodes()
        codes.readinessButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("MIL ON \u00b7 1 code", codes.readinessStatus.text.toString())
        // Eight monitor rows come in a fixed order: index 0 is Misfire at READY and index 3 is
        // Catalyst at NOT READY. That incomplete monitor is why the drive-cycle hint is visible.
        val monitors = rows(codes.readinessGrid)
        assertEquals(8, monitors.size)
        assertEquals("Catalyst: NOT READY", monitors[3])
        assertEquals("Misfire: READY", monitors[0])
        assertEquals(View.VISIBLE, codes.driveCycleHint.visibility)
        assertEquals("READ READINESS", codes.readinessButton.text.toString())
    }

    @Test
    fun withoutAGenericObdLinkReadinessShowsANotice() {
        // With demo off and no device connected, the caption says not connected, and readiness
        // gives a notice instead of the grid.
        val offline = openCodes(demo = false)
        assertEquals("NOT CONNECTED \u00b7 CONNECT TO READ CODES", offline.statusCaption!!.text.toString())
        offline.readinessButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(offline.getString(R.string.lint_ui_readiness_needs_a_generic_obd_ii_connection_013c04), offline.readinessStatus.text.toString())
        assertEquals(View.GONE, offline.readinessGrid.visibility)
        // A link that went quiet is captioned with its adapter's name.
        offline.requireConnectionManager().connectionState.value = StaleState("OBDLink CX")
        ShadowLooper.idleMainLooper()
        assertEquals("STALE \u00b7 OBDLink CX", offline.statusCaption!!.text.toString())
    }

    /** Waits with the main looper's clock going no faster than the adapter's own (real) time. */
    private fun await(condition: () -> Boolean) {
        // Runs up to 1000 rounds of 20 ms, about 20 s of real time. Each round advances the looper
        // clock 20 ms and sleeps 20 ms so adapter threads keep pace; after the last round,
        // assertTrue fails if the condition is still false.
        repeat(1000) {
            if (condition()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun obdCarCodesPendingTabAndReadinessComeFromTheEngine() {
        // A paired device with Bluetooth on. Its shadowed RFCOMM socket is wired to an AT adapter
        // simulator that answers from car.
        val device = BluetoothConnectTest.paired(BluetoothConnectTest.bluetoothOn(), "00:11:22:33:44:55", "OBDLink MX+")
        val car = EngineComputerSim("1HGCM82633A004352")
        // P0133 is added with false and P0171 with true; the assertions below expect P0133 among
        // the stored codes and P0171 among the pending ones.
        car.addTroubleCode("P0133", false)
        car.addTroubleCode("P0171", true)
        val socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothTransport.SPP_UUID))
        AtAdapterSim(car, true).start(socket.outputStreamSink, socket.inputStreamFeeder)
        val codes = openCodes(demo = false)
        val manager = codes.requireConnectionManager()
        // The selection is saved before connecting, so the connect uses the generic OBD protocol
        // and the chosen Bluetooth adapter type, with all three AutoDetectLocks flags false.
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC,
            AdapterType.OBDLINK_STN_BT, false, AutoDetectLocks(false, false, false)))
        manager.connectBluetooth(device)
        // The connect finishes on other threads, so the test waits until the state becomes
        // DeviceConnected.
        await { manager.connectionState.value is DeviceConnected }

        codes.readButton.performClick()
        // Both the flag and the restored button label are awaited, so the read and its screen
        // update have finished.
        await { codes.codesRead && codes.readButton.text.toString() == "READ CODES" }
        assertTrue(rows(codes.dtcList).toString(), rows(codes.dtcList).single().startsWith("P0133"))
        ((codes.dtcList.parent as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(1).performClick()
        assertTrue(rows(codes.dtcList).toString(), rows(codes.dtcList).single().startsWith("P0171"))

        codes.readinessButton.performClick()
        await { codes.readinessStatus.text.isNotEmpty() }
        assertEquals("MIL ON \u00b7 1 code", codes.readinessStatus.text.toString())
        val monitors = rows(codes.readinessGrid)
        // Here the engine reports Catalyst as READY and EGR as N/A, unlike the demo data, where
        // Catalyst is NOT READY.
        assertTrue(monitors.toString(), "Catalyst: READY" in monitors && "EGR system: N/A" in monitors)
    }

    /**
     * Through the pass-through adapter (CONNECT's OpenPort row) a generic OBD-II car is read over raw CAN: the
     * stored and pending codes, the readiness, and a clear the engine accepts.
     */
    @Test
    @Config(shadows = [DimeModDescriptorTest.OpenportWire::class])
    fun openPortCarCodesReadinessAndClearOverRawCan() {
        val car = EngineComputerSim("1HGCM82633A004352")
        car.addTroubleCode("P0133", false)
        car.addTroubleCode("P0171", true)
        // The shadowed USB wire answers through this pass-through simulator of car. It is set back
        // to null at the end of the test.
        DimeModDescriptorTest.OpenportWire.adapter = OpenportAdapterSim(car)
        val activity = openCodes(demo = false).requireActivity() as MainActivity
        val manager = (activity.application as EcuPulseApp).getConnectionManager()
        manager.settings.saveConnectionSelection(ConnectionSelection(VehicleFamily.GENERIC_OBD, DiagnosticProtocol.OBD_GENERIC,
            AdapterType.TACTRIX_OPENPORT_USB, false, AutoDetectLocks(false, false, false)))
        // The device is registered with permission granted so CONNECT lists it, and clicking the
        // first USB row starts the connection.
        shadowOf(activity.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(DimeModDescriptorTest.OpenportWire.device(), true)
        BluetoothConnectTest.openConnect(activity).usbDeviceList.getChildAt(0).performClick()
        await { manager.connectionState.value is DeviceConnected }
        val connect = BluetoothConnectTest.openConnect(activity)
        // Waits until CONNECT's text matches measuredRate before CODES is opened.
        await { DimeModDescriptorTest.measuredRate.containsMatchIn(BluetoothConnectTest.text(connect.requireView())) }
        // codesOf reuses the same activity, so the live connection made above is the one CODES
        // reads from.
        val codes = codesOf(activity)

        codes.readButton.performClick()
        await { codes.codesRead && codes.readButton.text.toString() == "READ CODES" }
        assertEquals(listOf("P0133"), codes.storedCodes)
        assertEquals(listOf("P0171"), codes.pendingCodes)
        codes.readinessButton.performClick()
        await { codes.readinessStatus.text.isNotEmpty() }
        assertEquals("MIL ON \u00b7 1 code", codes.readinessStatus.text.toString())

        // The clear must reach the simulated car, whose stored code list is empty afterwards.
        codes.clearButton.performClick()
        ShadowLooper.idleMainLooper()
        await { codes.readinessStatus.text.toString() == "Read readiness again after clearing codes" }
        assertEquals(emptyList<String>(), car.storedCodes())
        // The session is ended before the wire's adapter is cleared.
        DimeModDescriptorTest.endSession(manager)
        DimeModDescriptorTest.OpenportWire.adapter = null
    }
}
