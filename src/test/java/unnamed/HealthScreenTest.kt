/*
 * Checks the HEALTH screen through the live session. Publishing a reading for parameter id E31
 * updates the DAM numeral and the stored history, which keeps only the day's lowest DAM. A second
 * test seeds the demo-mode flag and a stored history entry before the activity starts, then reads
 * the screen's text. HEALTH is a child of the GARAGE host, so both tests look it up through the
 * host's child fragment manager.
 */
package unnamed

import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import com.ecupulse.app.ui.shell.GarageHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** HEALTH shows the live DAM and keeps the day's lowest DAM in the `health_history` store. */
@RunWith(RobolectricTestRunner::class)
class HealthScreenTest {

    @Test
    fun liveDamIsShownAndTheDaysLowKept() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigateTo(AppTab.HEALTH)
        ShadowLooper.idleMainLooper()
        val garage = activity.supportFragmentManager.findFragmentByTag(MainActivity.Destination.GARAGE.name) as GarageHostFragment
        val health = garage.childFragmentManager.findFragmentByTag(AppTab.HEALTH.name) as HealthFragment
        // The session is taken from the application's settings store, so values published here
        // reach the running HEALTH fragment.
        val session = (activity.application as EcuPulseApp).getSettingsStore().liveSession

        // Publishes one reading, then drains the main looper so the screen's update has run before
        // the next assertion.
        fun dam(value: Double) {
            session.publish(ParameterValue("E31", "E31", value, ""))
            ShadowLooper.idleMainLooper()
        }

        dam(0.95)
        assertEquals("0.95", health.damNumeral.text.toString())
        // History is read under the key UNKNOWN, the key this setup writes to.
        assertEquals(listOf(0.95), health.historyRepo.history("UNKNOWN").map { it.damage })
        // A higher reading is no new low; a lower one replaces today's entry.
        dam(0.97)
        assertEquals("0.97", health.damNumeral.text.toString())
        assertEquals(listOf(0.95), health.historyRepo.history("UNKNOWN").map { it.damage })
        dam(0.80)
        assertEquals(listOf(0.80), health.historyRepo.history("UNKNOWN").map { it.damage })
        // The baseline keeps the first reading of 0.95, while the history moved to the new low of
        // 0.80.
        assertEquals(0.95, health.damBaseline!!, 0.0)
    }

    /** In demo mode HEALTH lists the history that the demo's sessions are saved under ("DEMO"). */
    @Test
    fun demoHistoryIsShown() {
        val app = RuntimeEnvironment.getApplication() as EcuPulseApp
        // Demo mode is switched on before the activity is built, so it is already set when HEALTH
        // loads its history.
        app.getSharedPreferences("connection_prefs", 0).edit().putBoolean("use_mock", true).commit()
        // An earlier demo session's day, as the timing report stored it.
        app.getSharedPreferences("health_history", 0).edit()
            .putString("history_DEMO", """[{"t":1700000000000,"dam":0.88,"ks":null}]""").commit()
        // The finally block clears the mock data even when the assertion fails.
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            activity.navigateTo(AppTab.HEALTH)
            ShadowLooper.idleMainLooper()
            val garage = activity.supportFragmentManager.findFragmentByTag(MainActivity.Destination.GARAGE.name) as GarageHostFragment
            val shown = BluetoothConnectTest.text(garage.childFragmentManager.findFragmentByTag(AppTab.HEALTH.name)!!.view)
            // The whole screen text doubles as the failure message.
            assertTrue(shown, shown.contains("CAR DEMO") && shown.contains("DAM 0.88"))
        } finally {
            app.getConnectionManager().clearMockData()
        }
    }
}
