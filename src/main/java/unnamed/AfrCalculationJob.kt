/*
 * Produces an endless stream of simulated engine readings as a flow body. Each pass derives a time
 * t inside a repeating 16-second cycle from phase, computes rpm, throttle, boost, air-fuel ratio,
 * timing, temperatures, load, airflow and voltage for that t, packs them into a TelemetrySnapshot
 * and emits it to the collector, then waits 83 ms and advances phase by 0.083. invoke receives the
 * FlowCollector and continuation, l copies the collector into a new instance, and n runs the loop.
 * Before every suspension the collector, phase, timestamp and label are written to fields so a
 * resume continues at the right step with the same phase.
 */
package unnamed

import kotlin.math.roundToInt
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects

class AfrCalculationJob(arity: Int, continuation: Continuation<Any?>?) :
    StateMachineLambda(arity, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Seconds into the simulation, carried across suspensions; it grows by 0.083 per snapshot and
     * is wrapped into the 16-second cycle only when t is derived from it.
     */
    @JvmField var phase = 0.0
    @JvmField var timestamp = 0L
    /**
     * 0 before the first step, 1 while suspended in emit, 2 while suspended in the 83 ms delay.
     */
    @JvmField var label = 0
    /**
     * The FlowCollector stored by l; n reads it back at the start of every step.
     */
    @JvmField var collector: Any? = null

    override fun invoke(o: Any?, o1: Any?): Any? {
        val collector = o as kotlinx.coroutines.flow.FlowCollector<Any?>
        (l(o1 as Continuation<Any?>, collector) as AfrCalculationJob).n(Unit)
        return COROUTINE_SUSPENDED
    }

    override fun l(s: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val job = AfrCalculationJob(2, s)
        job.collector = value
        return job
    }

    /**
     * Each call either starts the body or resumes it at the label saved before the last
     * suspension, then keeps looping until emit or delay suspends.
     */
    override fun n(o: Any?): Any? {
        val one: Double = 1.0
        val collector = this.collector as kotlinx.coroutines.flow.FlowCollector<Any?>
        val state = label
        val suspended = COROUTINE_SUSPENDED
        var phase: Double
        if (state != 0) {
            val resumedPhase: Double
            if (state != 1) {
                if (state != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                // Resumed after the delay (label 2): only the saved phase is needed before
                // stepping forward.
                resumedPhase = this.phase
                AppUtils.throwOnFailure(o)
            } else {
                // Resumed after emit (label 1): restores the saved state and starts the 83 ms
                // delay under label 2, so the pause between snapshots is kept even when emit
                // suspended.
                val savedTimestamp = timestamp
                resumedPhase = this.phase
                AppUtils.throwOnFailure(o)
                this.collector = collector
                this.phase = resumedPhase
                timestamp = savedTimestamp
                label = 2
                if ((suspend { delay(83L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) == suspended) {
                    return suspended
                }
            }
            // Both resume paths advance phase by the same 0.083 s step as the end of the loop, so
            // the next reading is one step later.
            phase = resumedPhase + 0.083
        } else {
            AppUtils.throwOnFailure(o)
            // A fresh start begins at t = 0, inside the idle section.
            phase = 0.0
        }
        // Emits a simulated 16-second drive cycle (idle, pull, lift-off, cruise) every 83 ms
        while (true) {
            // The double modulo keeps t in [0, 16) even for a negative phase: phase -3.0 gives
            // (-3.0 + 16.0) % 16.0 = 13.0, and phase 35.0 gives 3.0.
            val t = (phase % 16.0 + 16.0) % 16.0
            val rpm: Double
            // The cycle is split at 3.0, 10.4, 11.2 and 12.6 s: idle before 3.0, a full-throttle
            // pull up to 10.4, lift-off up to 11.2, then a settle into cruise until the cycle
            // wraps.
            if (t < 3.0) {
                rpm = SimulationProfile.noise(t, 1.0) * 30.0 + 2450.0
            } else if (!(t <= 10.4)) {
                if (t <= 11.2) {
                    rpm = SimulationProfile.lerp(6700.0, 3050.0, SimulationProfile.progress(t, 10.4, 11.2))
                } else {
                    val settle = SimulationProfile.progress(t, 11.2, 12.6)
                    val base = SimulationProfile.lerp(3050.0, 2500.0, settle)
                    rpm = SimulationProfile.noise(t, 1.0) * 30.0 + base
                }
            } else {
                // The pull curve gives 2500 rpm at t = 3.0 and 1.0^0.94 * 4200 + 2500 = 6700 at t
                // = 10.4, the same 6700.0 that the lift-off branch starts from.
                rpm = Math.pow((t - 3.0) / 7.4, 0.94) * 4200.0 + 2500.0
            }
            val pulling = t >= 3.0 && t <= 10.4
            val pastPull = t > 10.4
            val liftOff = pastPull && t <= 11.2
            // Rises linearly from 0.0 at t = 3.0 to 1.0 at t = 10.4; it scales afr, intake and
            // coolant temperature, load, airflow and advance during the pull.
            val pullProgress = if (pulling) (t - 3.0) / 7.4 else 0.0
            val throttle = if (pulling) 100.0 else if (t < 3.0) 14.0 else if (liftOff) 2.0
                else SimulationProfile.noise(t, 2.0) * 2.0 + 13.0
            val rpmLoad = SimulationProfile.progress(rpm, 2500.0, 3850.0)
            // The ratio (rpm - 4600) / 2100 is 0 at 4600 rpm and 1 at 6700 rpm, the top of the
            // pull.
            val highRpmDrop = if (rpm > 4600.0) SimulationProfile.lerp(0.0, 2.6, (rpm - 4600.0) / 2100.0) else 0.0
            // Gaussian bump centred on 4080 rpm with height 1.45: it adds 1.45 at 4080 and about
            // 0.53 at 4340, one width away.
            val torquePeak = Math.exp(-Math.pow((rpm - 4080.0) / 260.0, 2.0)) * 1.45
            val boost: Double
            val boostTarget: Double
            if (pulling) {
                boost = SimulationProfile.noise(t, 3.0) * 0.18 + (26.2 * rpmLoad + -7.0 - highRpmDrop + torquePeak)
                boostTarget = SimulationProfile.progress(rpm, 2500.0, 3900.0) * 26.0 + -7.0 -
                    (if (rpm > 4600.0) SimulationProfile.lerp(0.0, 2.2, (rpm - 4600.0) / 2100.0) else 0.0)
            } else if (liftOff) {
                boost = SimulationProfile.lerp(16.6, -3.5, SimulationProfile.progress(t, 10.4, 10.9))
                boostTarget = 0.0
            } else {
                boost = SimulationProfile.noise(t, 3.0) * 0.5 + -7.8
                boostTarget = SimulationProfile.noise(t, 8.0) * 0.2 + boost
            }
            // The error is non-zero only during the pull; elsewhere both error keys carry 0.
            val boostError = if (pulling) boost - boostTarget else 0.0
            val idle = !pulling && !liftOff
            // idle covers the time before the pull and the cruise after lift-off, so the else
            // branch below, and with it the lean bump, applies only while pulling.
            val baseAfr = if (idle) 14.7 else if (pulling)
                0.1 * pullProgress + SimulationProfile.lerp(13.8, 11.2, (rpm - 2650.0) / 900.0) else 13.5
            var afr: Double
            if (idle) {
                afr = SimulationProfile.noise(t, 4.0) * 0.15 + 14.7
            } else if (liftOff) {
                afr = SimulationProfile.lerp(10.6, 14.2, SimulationProfile.progress(t, 10.5, 11.2))
            } else {
                afr = SimulationProfile.noise(t, 4.0) * 0.12 + baseAfr
                val leanStart = SimulationProfile.leanStart
                if (t >= leanStart) {
                    val leanEnd = SimulationProfile.leanEnd
                    if (t <= leanEnd) {
                        // Triangular lean bump: it adds 1.55 at the midpoint of leanStart..leanEnd
                        // and falls linearly to 0 at either edge; with a 6.0..7.0 window, t = 6.75
                        // adds 0.775.
                        afr = (1.0 - Math.abs((t - (leanStart + leanEnd) / 2.0) / ((leanEnd - leanStart) / 2.0))) * 1.55 + afr
                    }
                }
            }
            val minorKnock = SimulationProfile.minorKnockTime
            // The min with 0.0 keeps retard from going positive, and from the major knock time the
            // more negative of the two curves is kept.
            var timing: Double = if (t >= minorKnock) {
                Math.min(0.0, SimulationProfile.clamp(1.0 - (t - minorKnock) / 1.15, 1.0) * -1.41)
            } else {
                0.0
            }
            val majorKnock = SimulationProfile.majorKnockTime
            if (t >= majorKnock) {
                timing = Math.min(timing, SimulationProfile.clamp(1.0 - (t - majorKnock) / 2.2, 1.0) * -2.81)
            }
            // Rounds to two decimals, half up: -1.234 becomes floor(-123.4 + 0.5) / 100 = -1.23.
            val knockRetard = Math.floor(timing * 100.0 + 0.5) / 100.0
            // From the major knock time to the end of the cycle the previous-retard keys carry
            // -1.41, the depth of the minor knock curve; before it they carry 0.
            val lastKnockRetard = if (t >= majorKnock) -1.41 else 0.0
            val stageCode = if (t >= majorKnock) 16 else 14
            // The four values differ only in the third slot, 6 before the major knock time and 8
            // from it, and are emitted as doubles.
            val ratios = IntArray(4)
            if (t >= majorKnock) {
                ratios[0] = 3
                ratios[1] = 2
                ratios[2] = 8
                ratios[3] = 3
            } else {
                ratios[0] = 3
                ratios[1] = 2
                ratios[2] = 6
                ratios[3] = 3
            }
            if (t >= minorKnock) {
                val settleTime = minorKnock + 0.25
                val settleOrder = if (t < settleTime) -1 else if (t == settleTime) 0 else 1
            }
            val intakeTempF: Double
            if (pulling) {
                // Intake air warms from 97 F to 111 F across the pull; the cooling branch then
                // starts from that same 111.0.
                intakeTempF = 14.0 * pullProgress + 97.0
            } else if (pastPull) {
                val cooling = SimulationProfile.progress(t, 10.4, 16.0)
                intakeTempF = SimulationProfile.lerp(111.0, 104.0, cooling)
            } else {
                intakeTempF = SimulationProfile.noise(t, 5.0) * 0.5 + 97.0
            }
            var coolantTempF = 193.0
            if (pulling) {
                coolantTempF = pullProgress * 5.0 + 193.0
            } else if (pastPull) {
                coolantTempF = 198.0 - SimulationProfile.progress(t, 10.4, 16.0) * 3.0
            }
            // During the pull load is scaled by both pullProgress and rpmLoad, so it starts near
            // 12 and reaches 88 plus noise only when both are 1.
            val load = if (pulling) SimulationProfile.noise(t, 6.0) * 1.5 + (76.0 * pullProgress * rpmLoad + 12.0)
                else if (liftOff) 8.0 else SimulationProfile.noise(t, 6.0) * 1.0 + 11.0
            val airflow: Double
            if (pulling) {
                airflow = 220.0 * pullProgress * rpmLoad + 22.0
            } else if (liftOff) {
                airflow = 60.0
            } else {
                airflow = SimulationProfile.noise(t, 7.0) * 2.0 + 21.0
            }
            val advance = if (pulling)
                pullProgress * 8.0 + (36.0 - rpmLoad * 21.0) + (if (t >= majorKnock && t < majorKnock + 1.0) -2.8 else 0.0)
                else SimulationProfile.noise(t, 9.0) * 0.6 + 36.0
            val voltage = SimulationProfile.noise(t, 10.0) * 0.04 + 13.9
            if (pulling) {
                Math.floor(1.29 * airflow + 0.5)
            }
            // Speed in mph is proportional to rpm: 2500 rpm gives 40.7 mph, emitted after
            // multiplying by 1.609344 as about 65.5.
            val speedMph = 0.01628 * rpm
            SimulationProfile.noise(t, 11.0)
            if (!(t >= majorKnock) || !(t <= 15.4)) {
                val leanFrom = SimulationProfile.leanStart + 0.35
                if (t >= leanFrom && t <= majorKnock && afr > 12.5) {
                    val afrText = String.format(Locale.US, "%.1f", afr)
                    StringBuilder("AFR ").append(afrText).append(" \u00b7 LEAN UNDER BOOST")
                } else if (!(t >= leanFrom) || !(t <= majorKnock)) {
                    if (pulling && boostError > 1.2) {
                        String.format(Locale.US, "%.1f", boostError)
                    } else if (pulling && intakeTempF >= 110.0) {
                        intakeTempF.roundToInt()
                    }
                }
            }
            val loadPercent = SimulationProfile.clamp(load, 100.0)
            SimulationProfile.clamp((rpm - 2000.0) / 4700.0, 1.0)
            if (t >= majorKnock) {
                val recoveryOrder = if (t < 15.4) -1 else if (t == 15.4) 0 else 1
            }
            // Several readings go out under more than one key, and airflow per revolution is
            // guarded so rpm 0 yields 0: airflow 22 at 2500 rpm gives 22 * 60 / 2500 = 0.528.
            // Temperatures are converted from Fahrenheit to Celsius, so 111 F becomes about 43.9
            // C.
            val values = arrayOf(
                kotlin.Pair("P8", rpm),
                kotlin.Pair("E25", 3.0),
                kotlin.Pair("P9", speedMph * 1.609344),
                kotlin.Pair("P13", throttle),
                kotlin.Pair("P25", boost),
                kotlin.Pair("P202", boost),
                kotlin.Pair("E113", boost),
                kotlin.Pair("P200", if (rpm > 0.0) airflow * 60.0 / rpm else 0.0),
                kotlin.Pair("E32", if (rpm > 0.0) 60.0 * airflow / rpm else 0.0),
                kotlin.Pair("E6", boostTarget),
                kotlin.Pair("E36", boostTarget),
                kotlin.Pair("E5", boostError),
                kotlin.Pair("E35", boostError),
                kotlin.Pair("P58", afr),
                kotlin.Pair("E10", knockRetard),
                kotlin.Pair("E39", knockRetard),
                kotlin.Pair("P91", lastKnockRetard),
                kotlin.Pair("E41", lastKnockRetard),
                kotlin.Pair("P90", one),
                kotlin.Pair("E31", one),
                kotlin.Pair("E114", stageCode.toDouble()),
                kotlin.Pair("E165", ratios[0].toDouble()),
                kotlin.Pair("E166", ratios[1].toDouble()),
                kotlin.Pair("E167", ratios[2].toDouble()),
                kotlin.Pair("E168", ratios[3].toDouble()),
                kotlin.Pair("P11", (intakeTempF - 32.0) * 5.0 / 9.0),
                kotlin.Pair("P2", (coolantTempF - 32.0) * 5.0 / 9.0),
                kotlin.Pair("P201", loadPercent),
                kotlin.Pair("P12", airflow),
                kotlin.Pair("P10", advance),
                kotlin.Pair("P17", voltage)
            )
            // The LinkedHashMap keeps the 31 readings in the order listed above.
            val map = LinkedHashMap<Any?, Any?>(CollectionUtils.mapCapacity(31))
            map.putAll(values)
            val now = System.currentTimeMillis()
            val descriptors = SimulationProfile.descriptors
            val keys: Iterable<Any?> = map.keys
            var capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(keys, 10))
            if (capacity < 16) {
                capacity = 16
            }
            // Every key gets the same timestamp, because all values in one snapshot come from one
            // pass.
            val timestamps = LinkedHashMap<Any?, Any?>(capacity)
            for (key in keys) {
                timestamps[key] = now
            }
            val snapshot = TelemetrySnapshot(map, descriptors, now, timestamps)
            // State is stored and label set to 1 before emit; if emit suspends, the loop breaks
            // and COROUTINE_SUSPENDED is returned, and the resume continues in the label-1 branch.
            this.collector = collector
            this.phase = phase
            timestamp = now
            label = 1
            if ((suspend { collector.emit(snapshot) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) == suspended) {
                break
            }
            this.collector = collector
            this.phase = phase
            timestamp = now
            // Same pattern for the 83 ms pause: label 2 makes the resume advance phase and compute
            // the next reading.
            label = 2
            if ((suspend { delay(83L) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) == suspended) {
                break
            }
            // A 0.083 s step per 83 ms delay keeps simulated time close to wall time; one full
            // cycle takes about 193 steps (16 / 0.083).
            phase += 0.083
        }
        // The loop leaves only through a suspension, so this return always hands back
        // COROUTINE_SUSPENDED.
        return suspended
    }
}
