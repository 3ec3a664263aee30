package unnamed

import com.ecupulse.app.EcuPulseApp
import com.ecupulse.app.MainActivity
import com.ecupulse.app.ui.shell.GarageHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 27: HEALTH shows the live DAM and keeps the day's lowest DAM in the `health_history` store. */
@RunWith(RobolectricTestRunner::class)
class HealthScreenTest {

    @Test
    fun liveDamIsShownAndTheDaysLowKept() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigateTo(AppTab.HEALTH)
        ShadowLooper.idleMainLooper()
        val garage = activity.supportFragmentManager.findFragmentByTag(MainActivity.Destination.GARAGE.name) as GarageHostFragment
        val health = garage.childFragmentManager.findFragmentByTag(AppTab.HEALTH.name) as HealthFragment
        val session = (activity.application as EcuPulseApp).getSettingsStore().liveSession

        fun dam(value: Double) {
            session.publish(ParameterValue("E31", "E31", value, ""))
            ShadowLooper.idleMainLooper()
        }

        dam(0.95)
        assertEquals("0.95", health.damNumeral.text.toString())
        assertEquals(listOf(0.95), health.historyRepo.history("UNKNOWN").map { it.damage })
        // A higher reading is no new low; a lower one replaces today's entry.
        dam(0.97)
        assertEquals("0.97", health.damNumeral.text.toString())
        assertEquals(listOf(0.95), health.historyRepo.history("UNKNOWN").map { it.damage })
        dam(0.80)
        assertEquals(listOf(0.80), health.historyRepo.history("UNKNOWN").map { it.damage })
        assertEquals(0.95, health.damBaseline!!, 0.0)
    }
}
