package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Demo mode: the simulated engine idles for two seconds, then steps up towards the pull. */
class DemoEngineCycleTest {

    private class Enough : RuntimeException()

    @Test
    fun idleThenStepUpAtFiftyMillisecondSamples() {
        val samples = ArrayList<SimulationState>()
        val started = System.nanoTime()
        try {
            runBlocking {
                SimulationLoop(FlowCollector { samples += it; if (samples.size == 50) throw Enough() })
            }
        } catch (_: Enough) {
        }
        val elapsedMs = (System.nanoTime() - started) / 1_000_000

        // Samples 1..39 are the first two seconds: idle at 1000 with the throttle shut.
        for (s in samples.take(39)) {
            assertEquals(1000, s.altitude)
            assertEquals(0.0, s.hold, 0.0)
        }
        // At 2.5 s the step is half way from 1000 to 1500, with the throttle half open.
        assertEquals(1250.0, samples[49].altitude.toDouble(), 1.0)
        assertEquals(50.0, samples[49].hold, 1e-6)
        assertTrue(samples.all { it.altitude in 1000..7000 && it.vpwrVolts in 13.8..14.2 })
        // One sample per 50 ms: 49 pauses before the 50th sample.
        assertTrue("took $elapsedMs ms", elapsedMs >= 49 * 50)
    }
}
