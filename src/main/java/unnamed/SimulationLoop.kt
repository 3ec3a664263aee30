/*
 * Produces an endless stream of synthetic engine-style readings for a FlowCollector. Each tick
 * sets altitude and hold from the position in the cycle and turns altitude into a 0..1 load. The
 * remaining fields come from load, hold, cycle position and random noise, and the result is
 * emitted as one SimulationState. The loop has no exit of its own; it ends only when its coroutine
 * is cancelled or emit throws.
 */
package unnamed

import kotlin.math.max
import unnamed.EcuPulseUtils.clamp
import kotlin.math.pow
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits a synthetic sample every 50 ms, repeating a 14-second cycle.
internal suspend fun SimulationLoop(collector: FlowCollector<SimulationState>) {
    var elapsedSeconds = 0.0
    while (true) {
        elapsedSeconds += 0.05
        val cycle = elapsedSeconds % 14.0
        val altitude: Int
        val hold: Double
        // From 0 to 2 altitude stays at 1000. From 2 to 3 it ramps to 1500 while hold rises from 0
        // to 100. From 3 to 11 it climbs to 7000 with hold at 100, and from 11 to 14 it falls back
        // toward 1000 as hold drops to 0.
        when {
            cycle < 2.0 -> {
                altitude = 1000
                hold = 0.0
            }

            cycle < 3.0 -> {
                val stepProgress = cycle - 2.0
                altitude = (1000 + stepProgress * 500.0).toInt()
                hold = stepProgress * 100.0
            }

            cycle < 11.0 -> {
                val climbProgress = clamp((cycle - 3.0) / 8.0, 0.0, 1.0)
                // Example: cycle 7.0 gives progress 0.5, and 0.5^1.12 ≈ 0.460, so altitude ≈ 1500
                // + 2531 = 4030.
                altitude = clamp((1500.0 + climbProgress.pow(1.12) * 5500.0).toInt(), 1500, 7000)
                hold = 100.0
            }

            else -> {
                val descendProgress = clamp((cycle - 11.0) / 3.0, 0.0, 1.0)
                altitude = max(1000, (7000.0 - descendProgress * 6000.0).toInt())
                hold = max(0.0, (1.0 - descendProgress) * 100.0)
            }
        }

        // load maps altitude 1000..7000 onto 0..1, so 4030 gives about 0.505.
        val load = clamp((altitude - 1000) / 6000.0, 0.0, 1.0)
        // The formula switches when hold crosses 50, at cycle 2.5 going up and 12.5 coming down,
        // so map jumps at those points.
        val map = if (hold <= 50.0) {
            -14.0 + load * 4.0
        } else {
            -10.0 + load.pow(1.2) * 28.0
        }
        val ect = 82.0 + (cycle / 14.0) * 6.0
        val mafBase = load * 330.0
        // The floors (0.1 here, 0.05 for ippThrottle) keep maf, ipp, ipw, tp and kat tracking load
        // while hold is near zero.
        val mafGpsHold = if (hold < 10.0) 0.1 else hold / 100.0
        val maf = mafBase * mafGpsHold + 20.0
        val ignition = 30.0 + (cycle / 14.0) * 15.0
        val ippThrottle = if (hold < 5.0) 0.05 else hold / 100.0
        val ipp = 15.0 + load * 85.0 * ippThrottle
        // A second random draw happens only when the first test fails. Above 6000 this gives a 25%
        // chance of -2.81 and a 0.75 × 0.2 = 15% chance of -1.41; vpwrHold follows the same
        // pattern.
        val mapMin = if (altitude > 6000 && Random.nextDouble() < 0.25) {
            -2.81
        } else if (altitude > 5000 && Random.nextDouble() < 0.2) {
            -1.41
        } else {
            0.0
        }

        var windX = Random.nextDouble()
        windX = windX * 4.0 - 2.0
        var windY = Random.nextDouble()
        windY = 2.5 + windY * 0.5
        var windZ = Random.nextDouble()
        windZ = windZ * 3.0 - 1.5
        var cgob = Random.nextDouble()
        cgob = 1.8 + cgob * 0.4
        // Below 2000 the value is random in 15..17. It then rises linearly to 28 at 4000, falls to
        // 23 at 6000 and to 20 at 7000.
        val cgobHold = when {
            altitude < 2000 -> 15.0 + Random.nextDouble() * 2.0
            altitude < 4000 -> 15.0 + (altitude - 2000) / 2000.0 * 13.0
            altitude < 6000 -> 28.0 - ((altitude - 4000) / 2000.0 * 5.0)
            else -> 23.0 - ((altitude - 6000) / 1000.0 * 3.0)
        }
        val ipw = load * 200.0 * ippThrottle
        val tp = 8.0 + load * 77.0 * ippThrottle
        val wgdc = 90.0 + (cycle / 14.0) * 15.0
        val il = 75.0 + (cycle / 14.0) * 10.0
        val vpwr = 13.8 + Random.nextDouble() * 0.4
        val vpwrRand = 300.0 + load * 50.0
        val vpwrHold = if (altitude > 6000 && Random.nextDouble() < 0.2) {
            3.5
        } else if (altitude > 5000 && Random.nextDouble() < 0.15) {
            1.5
        } else {
            0.0
        }
        val rho = if (hold > 90.0) 0.78 + Random.nextDouble() * 0.04 else 0.99 + Random.nextDouble() * 0.02
        // When hold is 50 or less, pambRaw spans 71.3..101.3; above 50 it is replaced by a value
        // that grows with load. pamb is pambRaw floored at 20.
        var pambRaw = 101.3 - (1.0 - load) * 30.0
        if (hold > 50.0) pambRaw = 101.3 + load.pow(1.2) * 150.0
        val pamb = max(20.0, pambRaw)
        val katRand = 350.0 * load
        val kat = katRand * ippThrottle + 50.0

        collector.emit(
            SimulationState(
            altitude = altitude,
            mapKpa = map,
            hold = hold,
            ectC = ect,
            mafGps = maf,
            ignitionDeg = ignition,
            ippKpa = ipp,
            mapMinKpa = mapMin,
            windX = windX,
            windY = windY,
            windDirZ = windZ,
            cgob = cgob,
            cgobHold = cgobHold,
            ipwMs = ipw,
            tpPercent = tp,
            wgdcPercent = wgdc,
            ilPercent = il,
            vpwrVolts = vpwr,
            vpwrRand = vpwrRand,
            vpwrHold = vpwrHold,
            rho = rho,
            pambKpa = pamb,
            pambRawKpa = pambRaw,
            kat = kat,
        ))
        // The pause comes after emit, so a slow collector stretches each tick past 50 ms, while
        // elapsedSeconds still advances 0.05 per sample.
        delay(50)
    }
}
