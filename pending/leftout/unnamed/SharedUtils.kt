@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.CoroutineContext
import kotlin.Unit
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.GLU
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import com.ecupulse.app.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.SortedSet
import java.util.concurrent.locks.LockSupport
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.roundToLong
import org.json.JSONException
import org.json.JSONObject

/** The saved run that parseSession reads (RenderTarget) and its GPS verdict, under this file's names. */
typealias BenchmarkResult2 = RenderTarget
typealias Verdict = VerificationStatus

abstract class SharedUtils {

    abstract fun handleError(cause: Throwable)

    abstract fun handleEvent(event: EventNode)

    companion object {
        @JvmStatic
        fun getAeAvailableModes(source: CharacteristicsSource) = IntArrayList((source as CameraCharacteristicsReader).get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES) ?: intArrayOf(0))

        @JvmStatic
        fun getAfAvailableModes(source: CharacteristicsSource) = IntArrayList((source as CameraCharacteristicsReader).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: intArrayOf(0))

        @JvmStatic
        fun getAwbAvailableModes(source: CharacteristicsSource) = IntArrayList((source as CameraCharacteristicsReader).get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES) ?: intArrayOf(0))

        /**
         * Returns the requested AE mode if the camera lists it as available,
         * otherwise AE mode ON if available, otherwise OFF.
         */
        @JvmStatic
        fun contains(source: CharacteristicsSource, requestedControlAeMode: Int): Int = if (getAeAvailableModes(source).contains(requestedControlAeMode)) requestedControlAeMode else if (getAeAvailableModes(source).contains(CaptureRequest.CONTROL_AE_MODE_ON)) CaptureRequest.CONTROL_AE_MODE_ON else CaptureRequest.CONTROL_AE_MODE_OFF

        @JvmField
        val EMPTY_LONGS = LongArray(0)

        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        @JvmField
        var cachedFlag_0: Boolean? = null

        @JvmField
        val THEME_ATTRS = intArrayOf(android.R.attr.theme, R.attr.theme)

        @JvmField
        val MATERIAL_OVERLAY_ATTRS = intArrayOf(R.attr.materialThemeOverlay)

        @JvmField
        val STATE_ENABLED_PRESSED = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)

        @JvmField
        val CLIENT_TELEMETRY_OPTION = ApiFeature("CLIENT_TELEMETRY", -1, 1L, false)

        @JvmField
        val CLIENT_TELEMETRY_OPTIONS = arrayOf(CLIENT_TELEMETRY_OPTION)

        // Null elements add 0, as the Set hashCode contract requires, so this agrees with
        // setEquals.
        @JvmStatic
        fun hashCodeSum(set: Set<*>) = set.sumOf { it?.hashCode() ?: 0 }

        @JvmStatic
        @Throws(ProcessingException::class)
        fun startAllOrRollback(list: List<ContinuationStep>) {
            // An empty list starts nothing and returns normally.
            if (!list.isNotEmpty())
                return
            var i = 0
            while (true) {
                try {
                    list[i].start()
                } catch (e: ProcessingException) {
                    // Roll back the steps that already started, newest first.
                    i -= 1
                    while (i >= 0) {
                        list[i].rollback()
                        i -= 1
                    }
                    throw e
                }
                i += 1
                if (i >= list.size)
                    break
            }
        }

        @JvmStatic
        fun interceptedOf(continuation: Continuation<Any?>): Continuation<Any?> {
            val base = continuation as? ContinuationImpl ?: return continuation
            val cached = base.intercepted
            // The wrapper is created once and cached on the continuation, so later calls return
            // the same object. Without an interceptor the continuation itself is cached.
            if (cached == null) {
                val interceptor = base.context().get(InterceptorKey.INSTANCE) as ContextInterceptor?
                val wrapped = if (interceptor != null) InterceptedContinuation(interceptor, base) else base
                base.intercepted = wrapped
                return wrapped
            }
            return cached
        }

        @JvmStatic
        fun unionOf(set: Set<*>, other: ImmutableSetBase<*>): UnionSetView {
            AppUtils.checkNotNullParam(set, "set1")
            AppUtils.checkNotNullParam(other, "set2")
            return UnionSetView(set, other)
        }

        @JvmStatic
        fun isExtendedModeSupported(source: CharacteristicsSource): Boolean {
            // The external flash AE mode exists only from API 28. It counts as supported only when
            // contains returns it unchanged, meaning the camera lists it.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    contains(source, CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH) == CaptureRequest.CONTROL_AE_MODE_ON_EXTERNAL_FLASH
        }

        @JvmStatic
        @Throws(DecodeException::class)
        fun hasEglExtension(s: String): Boolean {
            // eglInitialize runs on every call. Its failure throws, as does any error pending
            // afterwards.
            val EGL_NO_DISPLAY = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            requireEgl("No EGL display.", EGL_NO_DISPLAY != EGL14.EGL_NO_DISPLAY)
            requireEgl("Error in eglInitialize.", EGL14.eglInitialize(EGL_NO_DISPLAY, IntArray(1), 0, IntArray(1), 0))
            val i = EGL14.eglGetError()
            if (i != EGL14.EGL_SUCCESS)
                throw DecodeException("Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(i), ImmutableArrayList.of(i))
            val str = EGL14.eglQueryString(EGL_NO_DISPLAY, EGL14.EGL_EXTENSIONS)
            // A null extension string gives false. Otherwise this is a plain substring test on the
            // extension list.
            return str?.contains(s) ?: return false
        }

        @JvmStatic
        @Throws(DecodeException::class)
        fun requireEgl(eglErrorMsg: String, value: Boolean) {
            if (!value) {
                throw DecodeException(eglErrorMsg, RegularImmutableArrayList.EMPTY)
            }
        }

        @JvmStatic
        fun startCoroutineDeferred(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: StartMode?,
            block: SuspendBlock,
            mask: Int
        ): StandaloneJob {
            var coroutineContext = context
            var startMode = start
            // Mask bit 0 resets the context to empty, and bit 1 resets the start mode to DEFAULT.
            // Otherwise the passed values are used.
            if ((mask and 1) != 0) coroutineContext = EmptyContext.INSTANCE
            if ((mask and 2) != 0) startMode = kotlinx.coroutines.CoroutineStart.DEFAULT
            val newContext = ChannelSets.newContext(scope, coroutineContext)
            val job = if (startMode == kotlinx.coroutines.CoroutineStart.LAZY) LazyStandaloneJob(newContext, block) else StandaloneJob(newContext, true)
            job.startCoroutine(startMode, job, block)
            return job
        }

        // Ranges are inclusive, and any PID not listed, including every value above 0x60, gives
        // null.
        @JvmStatic
        fun classifyPid(pid: Int): Int? = when (pid) {
            0x01, 0x20, 0x40, 0x41, 0x4F, 0x50, 0x60,
            in 0x24..0x2B,
            in 0x34..0x3B -> 4

            in 0x14..0x1B,
            0x02, 0x03, 0x0C, 0x10, 0x1F, 0x21, 0x22, 0x23, 0x31, 0x32, 0x3C,
            0x3D, 0x3E, 0x3F, 0x42, 0x43, 0x44, 0x4D, 0x4E, 0x53, 0x54, 0x55,
            0x56, 0x57, 0x58, 0x59, 0x5D, 0x5E -> 2

            in 0x04..0x0B,
            0x0D, 0x0E, 0x0F, 0x11, 0x12, 0x13, 0x1C, 0x1D, 0x1E,
            0x2C, 0x2D, 0x2E, 0x2F, 0x30, 0x33, 0x45, 0x46, 0x47, 0x48, 0x49,
            0x4A, 0x4B, 0x4C, 0x51, 0x52, 0x5A, 0x5B, 0x5C, 0x5F -> 1

            else -> null
        }

        @JvmStatic
        fun formatEstimatedPower(result: BenchmarkResult2): Row? {
            // A method name that matches no PowerMethod entry leaves method null, and the result
            // falls back to the SAE and then the MAF estimate.
            val method = result.estWhpMethod?.let { name ->
                PowerMethod.entries.firstOrNull { it.name == name }
            }
            val power = result.estWhpPeak
            if (method != null && power != null) {
                val factor = result.saeCorrectionFactor
                val speedName = result.estWhpSpeedSource
                val speedSource = speedName?.let { name ->
                    SpeedSource.entries.firstOrNull { it.name == name }
                }
                // The labels follow the declaration order of PowerMethod and SpeedSource, so
                // reordering those enums changes the text shown.
                val methodLabel = when (method.ordinal) {
                    0 -> "ACCEL"
                    1 -> "AIRFLOW"
                    else -> {
                        Diagnostics.noWhenBranchMatched()
                        return null
                    }
                }
                // An unknown speed source name gives no speed part at all, not a failure.
                val speedLabel = if (speedSource == null) "" else " · " + when (speedSource.ordinal) {
                    0 -> "GPS SPEED"
                    1 -> "TIRE"
                    2 -> "ECU SPEED"
                    else -> {
                        Diagnostics.noWhenBranchMatched()
                        return null
                    }
                }
                val conditionsSuffix = if (factor != null) " · SAE" else ""
                // The correction factor scales the peak. For example, 250 × 1.04 shows as "260"
                // with the SAE suffix.
                val value = if (factor != null) power * factor else power
                return Row(
                    "EST WHP · $methodLabel$speedLabel$conditionsSuffix",
                    formatLocale("%.0f", value),
                )
            }
            val sae = result.estWhpSae
            if (sae != null) {
                return Row("EST WHP · AIRFLOW · SAE", formatLocale("%.0f", sae.toDouble()))
            }
            val maf = result.estWhpMaf
            if (maf != null) {
                return Row("EST WHP · AIRFLOW", formatLocale("%.0f", maf.toDouble()))
            }
            return null
        }

        @JvmStatic
        fun convertPressure(value: Float?, unit: String): Float? {
            // This range test also rejects NaN and both infinities, because comparisons with NaN
            // are false.
            if (value != null && Math.abs(value) <= Float.MAX_VALUE) {
                val normalized = unit.trim().lowercase(Locale.ROOT)
                // The unit is matched after trimming and lowercasing, with an optional " relative"
                // or " gauge" suffix. For example, "kPa gauge" passes and "kPa abs" does not.
                val pattern = Pattern.compile("^(psi|bar|kpa|hpa|mmhg|inhg)( (relative|gauge))?\$")
                if (pattern.matcher(normalized).matches()) {
                    val factor = ConnectionPrefsCodec.psiToUnit(1.0, normalized)
                    if (factor != null) {
                        // The value is divided by the factor psiToUnit returns for 1.0. A unit
                        // with no factor gives null.
                        return (value / factor).toFloat()
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun collectKeys(metadata: PullMetadata): LinkedHashSet<String> {
            val keys = LinkedHashSet<String>()
            for (threshold in metadata.thresholds) keys.add(threshold.key)
            metadata.armedThreshold?.let { armed -> keys.add(armed.key) }
            return keys
        }

        @JvmStatic
        fun buildSeriesRows(metadata: PullMetadata, table: HeaderTable, router: CallbackRouter): ArrayList<AlertEpisode>? {
            val metricKeys = collectKeys(metadata)
            val resolved = ArrayList<Pair<String, Int>>()
            for (key in metricKeys) {
                // Keys the router cannot map to a column are dropped. Their thresholds then see no
                // value.
                val idx =
                    router.columnOf(key) as Int? ?: continue
                resolved.add(key to idx)
            }
            val colOf = resolved.toMap()
            val tempCols = LinkedHashMap<String, Int>()
            for ((key, col) in colOf) {
                val unit = table.units.getOrNull(col)?.trim().orEmpty()
                // Units "C", "°C" and "degC" (any case for the last) mark a Celsius column.
                // Matching is done on the trimmed unit string.
                if (unit == "C" || unit == "°C" || unit.equals("degC", ignoreCase = true)) {
                    tempCols[key] = col
                }
            }
            val celsiusKeys = tempCols.keys

            val engine = BoostEngine(2, false)
            val alerts = ArrayList<AlertEpisode>()

            var episodeStartT = 0.0
            var episodeValues: Map<String, Double> = emptyMap()
            var episodePeak = Double.NEGATIVE_INFINITY
            var inEpisode = false

            for (sample in table.samples) {
                val values = HashMap<String, Double>(colOf.size)
                for ((key, col) in colOf) {
                    val v = sample.values.getOrNull(col) ?: continue
                    // NaN cells are left out of the map rather than passed to the engine.
                    if (v.isNaN()) continue
                    val f = v.toDouble()
                    // Celsius columns are converted to Fahrenheit.
                    values[key] = if (key in celsiusKeys) f * 9.0 / 5.0 + 32.0 else f
                }
                // Sample times are in seconds and the engine gets milliseconds. For example, 12.5
                // s becomes 12500.
                val timestampMillis = (sample.timeSec * 1000.0).roundToLong()
                val result = engine.evaluate(metadata, values, timestampMillis, FixedClock(0, timestampMillis))

                val sampleValues = result.values

                // An episode opens on a sample whose result is triggered and stays open while
                // later samples report stillActive. The first sample that is not still active
                // closes it.
                if (if (inEpisode) result.stillActive else result.triggered) {
                    // Tracks the largest excess of this sample over any individually triggered
                    // threshold. It stays negative infinity when none is individually triggered.
                    var sampleOver = Double.NEGATIVE_INFINITY
                    for (definition in metadata.thresholds) {
                        val value = sampleValues[definition.key] ?: continue
                        if (!definition.isTriggered(value)) continue
                        // Relies on the declaration order of the direction enum: ordinal 0
                        // measures how far the value is above the limit, and ordinal 1 how far
                        // below. An unknown ordinal aborts the whole scan with null.
                        val excess = when (definition.direction.ordinal) {
                            0 -> value - definition.limit
                            1 -> definition.limit - value
                            else -> {
                                Diagnostics.noWhenBranchMatched()
                                return null
                            }
                        }
                        if (excess > sampleOver) sampleOver = excess
                    }

                    // Each episode keeps the value snapshot from its worst sample, the one with
                    // the greatest excess, together with the time of its first sample.
                    if (!inEpisode) {
                        episodeStartT = sample.timeSec
                        inEpisode = true
                        episodeValues = sampleValues
                        episodePeak = sampleOver
                    } else if (sampleOver > episodePeak) {
                        episodeValues = sampleValues
                        episodePeak = sampleOver
                    }
                } else if (inEpisode) {
                    alerts.add(AlertEpisode(episodeStartT, episodeValues))
                    inEpisode = false
                }
            }

            // An episode still open at the last sample is emitted too.
            if (inEpisode) alerts.add(AlertEpisode(episodeStartT, episodeValues))

            return alerts
        }

        @JvmStatic
        fun buildSessionRows(metadata: PullMetadata, file: File, router: CallbackRouter2): ArrayList<SessionAlerts> {
            val candidates = SidecarIndex.listSidecars(file).filter { (_, sidecar) ->
                sidecar != null && sidecar.finished && !sidecar.hidden
            }

            val out = ArrayList<SessionAlerts>()
            // Only the last five finished, visible sessions in listing order are processed. A
            // session whose log cannot be read or whose scan fails or returns null is skipped
            // silently.
            for ((csv, sidecar) in candidates.takeLast(5)) {
                val table = ArrayBuilder.readLog(csv).getOrNull() ?: continue
                // A blank or missing title falls back to the log file name without its extension.
                val subtitle = sidecar?.title?.takeIf { it.isNotBlank() } ?: csv.nameWithoutExtension
                val alerts = runCatching { buildSeriesRows(metadata, table, CallbackRouter(router, 0, table)) }.getOrNull() ?: continue
                // The third value lists the threshold keys that cannot be resolved against this
                // log's headers.
                out.add(SessionAlerts(subtitle, alerts, collectKeys(metadata).filter { router.resolveColumn(it, table.headers) == null }.toSet()))
            }
            return out
        }

        @JvmStatic
        fun formatLocale(pattern: String, vararg args: Any?): String = String.format(Locale.US, pattern, *args)

        // Any parse failure, including malformed JSON, gives null instead of throwing.
        @JvmStatic
        fun parseBenchmark(s: String): BenchmarkResult2? = runCatching { parseSession(JSONObject(s)) }.getOrNull()

        @JvmStatic
        @Throws(JSONException::class)
        fun parseSession(obj: JSONObject): BenchmarkResult2 {
            val benchmarksArr = obj.optJSONArray("benchmarks")
            val benchmarks = benchmarksArr?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let {
                        BenchmarkResult(
                            it.optString("label", ""),
                            ChannelSets.jsonDouble("trueSec", it),
                            ChannelSets.jsonDouble("rolloutSec", it),
                        )
                    }
                }
            } ?: emptyList()

            val splitsArr = obj.optJSONArray("splits")
            val splits = splitsArr?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let {
                        RunResultEntry(
                            it.optString("label", ""),
                            it.optDouble("distanceM", 0.0),
                            ChannelSets.jsonDouble("trueSec", it),
                            ChannelSets.jsonDouble("rolloutSec", it),
                            ChannelSets.jsonDouble("speedKmhAtSplit", it),
                        )
                    }
                }
            } ?: emptyList()

            val id = obj.optString("id", "")
            val startedAtEpochMillis = obj.optLong("startedAtEpochMillis", 0L)
            val carProfileKey = ChannelSets.jsonString("carProfileKey", obj)
            // Missing fields take defaults: imperial and valid default to true, demo to false, and
            // counts and times to 0.
            val imperial = obj.optBoolean("imperial", true)
            val demo = obj.optBoolean("demo", false)
            val rolloutSec = ChannelSets.jsonDouble("rolloutSec", obj)
            val trapSpeedKmh = ChannelSets.jsonDouble("trapSpeedKmh", obj)
            val trapSpeedInstantKmh = ChannelSets.jsonDouble("trapSpeedInstantKmh", obj)
            // gearAtTrap is null both when absent and when explicitly JSON null.
            val gearAtTrap = if (obj.has("gearAtTrap") && !obj.isNull("gearAtTrap")) obj.getInt("gearAtTrap") else null

            val peaksObj = obj.optJSONObject("peaks")
            val peaks = peaksObj?.let { AppGlobals.parsePeaks(it) }

            val maxBoostPsi = ChannelSets.jsonDouble("maxBoostPsi", obj)
            val maxMafGs = ChannelSets.jsonDouble("maxMafGs", obj)
            val maxLoadGPerRev = ChannelSets.jsonDouble("maxLoadGPerRev", obj)
            val estWhpMaf = ChannelSets.jsonDouble("estWhpMaf", obj)
            val estWhpSae = ChannelSets.jsonDouble("estWhpSae", obj)
            val saeCorrectionFactor = ChannelSets.jsonDouble("saeCorrectionFactor", obj)
            val estWhpPeak = ChannelSets.jsonDouble("estWhpPeak", obj)
            val estWhpMethod = ChannelSets.jsonString("estWhpMethod", obj)
            val estWhpSpeedSource = ChannelSets.jsonString("estWhpSpeedSource", obj)
            val gpsSpeedScale = ChannelSets.jsonDouble("gpsSpeedScale", obj)

            val customPeaksArr = obj.optJSONArray("customPeaks")
            val customPeaks = customPeaksArr?.let { arr ->
                (0 until arr.length()).mapNotNull { i ->
                    arr.optJSONObject(i)?.let {
                        val paramId = it.optString("paramId", "")
                        // Entries with a blank paramId or no value are dropped. The label defaults
                        // to the paramId.
                        if (paramId.isBlank() || !it.has("value")) return@mapNotNull null
                        SlipCustomPeak(
                            paramId,
                            it.optString("label", paramId),
                            it.optString("unit", ""),
                            it.optDouble("value"),
                            it.optBoolean("trackMin", false),
                        )
                    }
                }
            } ?: emptyList()

            val knockCount = obj.optInt("knockCount", 0)
            val valid = obj.optBoolean("valid", true)
            val invalidReason = ChannelSets.jsonString("invalidReason", obj)
            val gps = obj.optJSONObject("gps")?.let { g ->
                GpsCheck(
                    ChannelSets.jsonDouble("agreementPct", g),
                    ChannelSets.jsonDouble("slopePct", g),
                    g.optInt("sampleCount", 0),
                    runCatching { Verdict.valueOf(g.getString("verdict")) }.getOrDefault(Verdict.UNVERIFIED),
                )
            } ?: GpsCheck.DEFAULT
            val densityAltitudeFt = ChannelSets.jsonDouble("densityAltitudeFt", obj)
            val csvFileName = ChannelSets.jsonString("csvFileName", obj)
            val videoDisplayName = ChannelSets.jsonString("videoDisplayName", obj)
            val slipFileName = ChannelSets.jsonString("slipFileName", obj)
            val gopro = obj.optJSONObject("gopro")?.let { JsonCodec.parseGoPro(it) }

            return BenchmarkResult2(
                id,
                startedAtEpochMillis,
                carProfileKey,
                imperial,
                demo,
                rolloutSec,
                benchmarks,
                splits,
                trapSpeedKmh,
                trapSpeedInstantKmh,
                gearAtTrap,
                peaks,
                maxBoostPsi,
                maxMafGs,
                maxLoadGPerRev,
                estWhpMaf,
                estWhpSae,
                saeCorrectionFactor,
                estWhpPeak,
                estWhpMethod,
                estWhpSpeedSource,
                gpsSpeedScale,
                customPeaks,
                knockCount,
                valid,
                invalidReason,
                gps,
                densityAltitudeFt,
                csvFileName,
                videoDisplayName,
                slipFileName,
                gopro,
            )
        }

        @JvmStatic
        fun decodeEngineRpm(bytes: ByteArray): Double? {
            if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0C)) return null
            // RPM is the 16-bit A·256+B value divided by 4. For example, 0x1A 0xF8 gives 6904 / 4
            // = 1726.
            return decodeWord16(bytes) / 4.0
        }

        @JvmStatic
        fun decodeFuelTrim(bytes: ByteArray, pid: Int): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, pid)) return null
            // The byte is centred on 128 and scaled to ±100. 0x00 gives -100, 0x80 gives 0 and
            // 0xFF gives about 99.2.
            val raw = (bytes[2].toInt() and 0xFF) - 128
            return raw * 100.0 / 128.0
        }

        @JvmStatic
        fun decodeEngineTemp(bytes: ByteArray): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x05)) return null

            val raw = bytes[2].toInt() and 0xFF
            // The byte is offset by 40. For example, 0x7B (123) gives 83.
            return raw - 40.0
        }

        @JvmStatic
        fun decodeThrottlePosition(bytes: ByteArray): Double? {
            if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x11)) return null

            val raw = bytes[2].toInt() and 0xFF
            // The byte is scaled to a percentage, so 0xFF gives 100 and 0x80 gives about 50.2.
            return raw * 100.0 / 255.0
        }

        @JvmStatic
        fun decodePidValue(bytes: ByteArray, pid: Int): Double? {
            if (bytes.size < 3) return null
            // Only frames starting with 0x41 that echo the requested PID reach the branches below.
            // Every branch still checks the length it reads.
            if ((bytes[0].toInt() and 0xFF) != 0x41 || (bytes[1].toInt() and 0xFF) != pid) return null
            // Response code and echoed PID confirmed.
            when (pid) {
                0x01 -> {
                    val report = parseReadinessReport(bytes) ?: return null
                    return if (report.milOn) 1.0 else 0.0
                }

                0x1F -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x1F)) return null

                    return decodeWord16(bytes).toDouble()
                }

                0x24, 0x34 -> {
                    if (bytes.size < 6 || !isValidHeader(bytes)) return null

                    val echoed = bytes[1].toInt() and 0xFF
                    if (echoed != 0x24 && echoed != 0x34) return null
                    // The 16-bit value is scaled so that 0x8000 gives 1.0 and the maximum is just
                    // under 2.0. Frames need 6 bytes here even though only bytes 2 and 3 are read.
                    return decodeWord16(bytes) * 2.0 / 65536.0
                }

                0x2F -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2F)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x31 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x31)) return null

                    return decodeWord16(bytes).toDouble()
                }

                0x49 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x49)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x4C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x4C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x5C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x5C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                0x21 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x21)) return null

                    return decodeWord16(bytes).toDouble()
                }

                0x22 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x22)) return null

                    // The 16-bit value times 0.079. For example, 1000 gives 79.0.
                    return decodeWord16(bytes) * 0.079
                }

                0x2C -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2C)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x2D -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x2D)) return null

                    val raw = (bytes[2].toInt() and 0xFF) - 128
                    return raw * 100.0 / 128.0
                }

                0x33 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x33)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                0x03 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x03)) return null

                    return (bytes[2].toInt() and 0xFF).toDouble()
                }

                0x04 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x04)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x05 -> return decodeEngineTemp(bytes)
                0x06 -> return decodeFuelTrim(bytes, 0x06)
                0x07 -> return decodeFuelTrim(bytes, 0x07)
                0x08 -> return decodeFuelTrim(bytes, 0x08)
                0x09 -> return decodeFuelTrim(bytes, 0x09)
                0x0A -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0A)) return null

                    // Each count is 3 units, so 0xFF gives 765.
                    val kPa = (bytes[2].toInt() and 0xFF) * 3
                    return kPa.toDouble()
                }

                0x0B -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0B)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                0x0C -> return decodeEngineRpm(bytes)
                0x0D -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0D)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw.toDouble()
                }

                0x0E -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0E)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    // Half-unit steps offset by 64. 0x80 gives 0 and 0x00 gives -64.
                    return raw / 2.0 - 64.0
                }

                0x0F -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x0F)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                0x10 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x10)) return null

                    // The 16-bit value divided by 100. For example, 0x0190 (400) gives 4.0.
                    return decodeWord16(bytes) / 100.0
                }

                0x11 -> return decodeThrottlePosition(bytes)
                0x42 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x42)) return null

                    // The 16-bit value divided by 1000. For example, 0x3039 (12345) gives 12.345.
                    return decodeWord16(bytes) / 1000.0
                }

                0x43 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x43)) return null

                    return decodeWord16(bytes) * 100.0 / 255.0
                }

                0x44 -> {
                    if (bytes.size < 4 || !isValidHeader(bytes) || !matchesPid(bytes, 0x44)) return null

                    return decodeWord16(bytes) * 2.0 / 65536.0
                }

                0x45 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x45)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                0x46 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x46)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw - 40.0
                }

                0x47 -> {
                    if (bytes.size < 3 || !isValidHeader(bytes) || !matchesPid(bytes, 0x47)) return null

                    val raw = bytes[2].toInt() and 0xFF
                    return raw * 100.0 / 255.0
                }

                else -> return null
            }
        }

        @JvmStatic
        fun combineContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            // An empty context yields the element alone, without folding.
            if (context === EmptyContext.INSTANCE) return element
            return context.fold(element, ContextFoldOp(2)) as CoroutineContext
        }

        @JvmStatic
        fun startUndispatched(
            scope: CoroutineScope,
            dispatcher: ExecutorDispatcher?,
            block: SuspendBlock,
            mask: Int
        ): DeferredJob {
            var context: CoroutineContext? = dispatcher
            if ((mask and 1) != 0)
                context = EmptyContext.INSTANCE
            // Without mask bit 1 the coroutine starts UNDISPATCHED, running on the caller's thread
            // until its first suspension.
            val start =
                if ((mask and 2) != 0)
                    kotlinx.coroutines.CoroutineStart.DEFAULT
                else
                    kotlinx.coroutines.CoroutineStart.UNDISPATCHED

            val newContext = ChannelSets.newContext(scope, context)

            val job = if (start == kotlinx.coroutines.CoroutineStart.LAZY) LazyDeferredJob(newContext, block) else DeferredJob(newContext, true)
            job.startCoroutine(start, job, block)
            return job
        }

        /**
         * Wraps [context] with the theme overlay set through the style attributes, if any.
         */
        @JvmStatic
        fun wrapWithStyle(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) = wrapWithThemeOverlay(
            context,
            set,
            defStyleAttr,
            defStyleRes,
            IntArray(0),
        )

        /**
         * Wraps [context] with the theme overlay set through the style attributes, unless it is
         * already wrapped with that overlay, then applies the overlays named by
         * [overlayAttrIds] and the view's own theme attribute.
         */
        @JvmStatic
        fun wrapWithThemeOverlay(
            context: Context,
            set: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int,
            overlayAttrIds: IntArray
        ): Context {
            val themeOverlay = IntArray(1)
            val overlayAttrs = context.obtainStyledAttributes(set, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleRes)
            themeOverlay[0] = overlayAttrs.getResourceId(0, 0)
            // Styled attribute arrays are recycled as soon as their ids are read.
            overlayAttrs.recycle()
            val i = themeOverlay[0]
            // If the context is already wrapped with this same overlay, it is returned unchanged,
            // so repeated calls do not stack identical wrappers.
            val override = context is ContextThemeWrapper2 && context.themeResId == i
            val override1 = if (i != 0 && !override) {
                val contextThemeWrapper = ContextThemeWrapper2(context, i)
                val size = overlayAttrIds.size
                val iArr = IntArray(size)
                if (overlayAttrIds.isNotEmpty()) {
                    val obtainStyledAttributes = context.obtainStyledAttributes(set, overlayAttrIds, defStyleAttr, defStyleRes)
                    for (i3 in overlayAttrIds.indices) {
                        iArr[i3] = obtainStyledAttributes.getResourceId(i3, 0)
                    }
                    obtainStyledAttributes.recycle()
                }
                // The requested overlays are applied in order with force set, so a later one
                // overrides an earlier one on shared attributes.
                for (i4 in 0 until size) {
                    val i5: Int = iArr[i4]
                    if (i5 != 0) {
                        contextThemeWrapper.theme.applyStyle(i5, true)
                    }
                }
                val obtainStyledAttributes2 = context.obtainStyledAttributes(set, THEME_ATTRS)
                var resourceId = obtainStyledAttributes2.getResourceId(0, 0)
                val resourceId2 = obtainStyledAttributes2.getResourceId(1, 0)
                obtainStyledAttributes2.recycle()
                // The platform theme attribute wins over the app theme attribute, and it is
                // applied last so it overrides the overlays above.
                if (resourceId == 0) resourceId = resourceId2
                if(resourceId != 0) contextThemeWrapper.theme.applyStyle(resourceId, true)
                contextThemeWrapper
            } else context
            return override1
        }

        @JvmStatic
        fun fixColorStateList(list: ColorStateList?): ColorStateList = if (list == null) {
            ColorStateList.valueOf(Color.TRANSPARENT)
        }else{
            // Transparent defaults are checked only up to API 27.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && Color.alpha(list.defaultColor) == 0) {
                Color.alpha(list.getColorForState(STATE_ENABLED_PRESSED, 0))
            }
            list
        }


        @JvmStatic
        fun drawTable(
            canvas: Canvas,
            cursor: FloatHolder,
            titlePaint: Paint,
            dividerPaint: Paint,
            labelPaint: Paint,
            valuePaint: Paint,
            rowDividerPaint: Paint,
            title: String,
            rows: List<Row>,
            drawRowDividers: Boolean
        ) {
            // An empty row list draws nothing and leaves the cursor where it was.
            if (rows.isEmpty()) {
                return
            }
            // Layout: the title line, then a divider 18 px lower, then the first row 58 px below
            // that. Each row advances 14 + 52 = 66 px, and 26 px is added at the end. For example,
            // 3 rows move the cursor 18 + 58 + 198 + 26 = 300 px.
            canvas.drawText(title, 72.0f, cursor.value, titlePaint)
            cursor.value = cursor.value + 18.0f
            canvas.drawLine(72.0f, cursor.value, 1008.0f, cursor.value, dividerPaint)
            cursor.value = cursor.value + 58.0f
            for (row in rows) {
                canvas.drawText(row.label, 72.0f, cursor.value, labelPaint)
                canvas.drawText(row.value, 1008.0f, cursor.value, valuePaint)
                cursor.value = cursor.value + 14.0f
                if (drawRowDividers) {
                    canvas.drawLine(72.0f, cursor.value, 1008.0f, cursor.value, rowDividerPaint)
                }
                cursor.value = cursor.value + 52.0f
            }
            cursor.value = cursor.value + 26.0f
        }

        @JvmStatic
        fun newBuilder() = ErrorListener(null)

        @JvmStatic
        fun toColorLevel(level: Severity2?) = when (level) {
            Severity2.CRITICAL -> Severity3.DANGER
            Severity2.WARNING -> Severity3.CAUTION
            else -> Severity3.OK
        }

        @JvmStatic
        fun assessRelativeTo(value: Float?, unit: String, threshold: Float?, enabled: Boolean): AssessmentResult {
            val ad = AssessmentResult.UNASSESSED
            // Any null, NaN or infinite input, a threshold of zero or less, a blank unit or a
            // disabled check all give UNASSESSED.
            if (!enabled || value == null || !(Math.abs(value) <= Float.MAX_VALUE) || threshold == null || !(Math.abs(threshold) <= Float.MAX_VALUE) || threshold <= 0f || unit.isBlank()) {
                return ad
            }
            val converted = convertPressure(value, unit) ?: return ad
            // A value within 0.3 below the threshold counts as NEAR. For example, with a threshold
            // of 20, 20.0 is ABOVE, 19.8 is NEAR and 19.5 is BELOW.
            return if (converted >= threshold) AssessmentResult.ABOVE else if (converted > threshold - 0.3) AssessmentResult.NEAR else AssessmentResult.BELOW
        }

        @JvmStatic
        fun resolveThemeValue(theme: Resources.Theme, attr: Int): TypedValue? {
            val typedValue = TypedValue()
            return if (theme.resolveAttribute(attr, typedValue, true)) {
                typedValue
            } else null
        }

        @JvmStatic
        fun resolveBoolAttr(theme: Resources.Theme, attr: Int, defaultValue: Boolean): Boolean {
            val resolveThemeValue = resolveThemeValue(theme, attr)
            // A missing attribute or one not typed as a boolean gives the default.
            return if (resolveThemeValue == null || resolveThemeValue.type != TypedValue.TYPE_INT_BOOLEAN) {
                defaultValue
            } else resolveThemeValue.data != 0
        }

        @JvmStatic
        fun binarySearchIndex(size: Int, key: Int, array: IntArray): Int {
            var i3 = 0
            var i4 = size - 1
            while (i3 <= i4) {
                // The unsigned shift keeps the midpoint correct even if the sum overflows Int.
                val i5 = (i3 + i4) ushr 1
                val i6 = array[i5]
                if (i6 < key) {
                    i3 = i5 + 1
                } else {
                    if (i6 <= key)
                        return i5
                    i4 = i5 - 1
                }
            }
            // On a miss, returns the bitwise inverse of the insertion point, which is always
            // negative. For example, a key between the elements at 1 and 2 gives -3. Only the
            // first size elements are searched, and they must be sorted ascending.
            return i3.inv()
        }

        @JvmStatic
        fun runBlockingLoop(context: CoroutineContext, block: SuspendBlock): Any? {
            val key = InterceptorKey.INSTANCE
            val interceptor = context.get(key) as ContextInterceptor?
            val loop: PollingLoop?
            var newContext: CoroutineContext
            // Without an interceptor, the current thread's event loop becomes the dispatcher. With
            // one, any loop already bound to this thread is still used for processing.
            if (interceptor == null) {
                loop = EventLoopHolder.current()
                newContext = ChannelSets.foldCopies(EmptyContext.INSTANCE, context.plus(loop), true)
            } else {
                loop = EventLoopHolder.perThreadHolder.get() as PollingLoop?
                newContext = ChannelSets.foldCopies(EmptyContext.INSTANCE, context, true)
            }
            val defaultDispatcher = kotlinx.coroutines.Dispatchers.Default
            // A default dispatcher is added only when the merged context still has no interceptor.
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }

            val coroutine = ParkedContinuation(newContext, Thread.currentThread(), loop)
            coroutine.startCoroutine(kotlinx.coroutines.CoroutineStart.DEFAULT, coroutine, block)

            val eventLoop = coroutine.eventLoop
            eventLoop?.incrementUseCount(false)
            try {
                // Processes queued events, then parks for the delay the loop returns, or
                // indefinitely when there is no loop, until the coroutine completes. An interrupt
                // cancels the coroutine instead of leaving the loop.
                while (true) {
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (coroutine.isCompleted()) break
                    LockSupport.parkNanos(coroutine, parkNanos)
                    if (Thread.interrupted()) coroutine.cancelWith(InterruptedException())
                }
            } finally {
                // The use count is decremented in finally so an exception from the loop does not
                // leave the event loop marked as in use.
                eventLoop?.decrementUseCount(false)
            }
            // A failed completion is rethrown on the calling thread. Otherwise the unboxed result
            // is returned.
            val state = AppUtils.unboxState(DeferredTask.STATE.get(coroutine))
            val failure = state as? Failure2
            if (failure != null) {
                throw failure.cause
            }
            return state
        }

        @JvmStatic
        fun binarySearchLong(array: LongArray, size: Int, key: Long): Int {
            var i2 = 0
            var i3 = size - 1
            while (i2 <= i3) {
                val i4 = (i2 + i3) ushr 1
                val l2 = array[i4]
                if (l2 < key) {
                    i2 = i4 + 1
                } else {
                    if (l2 <= key)
                        return i4
                    i3 = i4 - 1
                }
            }
            // The same miss encoding as binarySearchIndex: the inverse of the insertion point.
            return i2.inv()
        }

        @JvmStatic
        fun filteredSortedSet(set: Set<*>, predicate: ElementPredicate): FilteredSet {
            // Filtering an already filtered set ANDs the two predicates over the underlying set,
            // so filters never nest more than one layer deep. Sorted sets stay sorted.
            if (set is SortedSet<*>) {
                if (set is FilteredSet) {
                    val previous = Objects.requireNonNull(set.predicate)
                    val combined = AndPredicate(Arrays.asList(previous, predicate))
                    val unfiltered = set.unfiltered as SortedSet<*>
                    return FilteredSortedSet(unfiltered, combined)
                }
                return FilteredSortedSet(set, predicate)
            }
            if (set is FilteredSet) {
                val previous = Objects.requireNonNull(set.predicate)
                val combined = AndPredicate(Arrays.asList(previous, predicate))
                return FilteredSet(set.unfiltered, combined)
            }
            return FilteredSet(Objects.requireNonNull(set), predicate)
        }

        @JvmStatic
        fun getOrCreateInstance(owner: TypeDescriptor, s: String): CachedReference {
            val cache = CachedReference.CACHE
            val instance: CachedReference
            // The lookup and insert are atomic under the cache lock. Reusing a key with a
            // different owner throws, rather than handing out another owner's instance.
            synchronized(cache) {
                var entry = cache[s]
                if (entry == null) {
                    entry = CachedReference(owner, s)
                    cache.put(s, entry)
                }
                instance = entry as CachedReference
                if (instance.owner != owner) throw IllegalStateException("Check failed.")
            }
            return instance
        }

        @JvmStatic
        fun runSuspending(context: CoroutineContext, block: SuspendBlock, continuation: Continuation<Any?>): Any? {
            val oldContext = continuation.context()
            val newContext = if (!(context.fold(false, ContextFoldOp(3)) as Boolean))
                oldContext.plus(context)
            else
                ChannelSets.foldCopies(oldContext, context, false)
            JobChecks.ensureActive(newContext)
            if (newContext === oldContext) {
                val scoped = ObserverBase(continuation, newContext)
                return runCoroutineBody(scoped, true, scoped, block)
            }
            val key = InterceptorKey.INSTANCE
            // Three cases follow. When the interceptor changes, the body is dispatched and this
            // call may return COROUTINE_SUSPENDED. When the context is the same object, the body
            // runs in place. When only other elements differ, it runs undispatched with the thread
            // context swapped.
            if (newContext.get(key) != oldContext.get(key)) {
                val dispatched = ParkedContinuation2(continuation, newContext)
                try {
                    DispatchHelpers.resumeCancellable(interceptedOf((block as CoroutineBody).create(dispatched, dispatched)), Unit)
                } catch (e: Throwable) {
                    // A DispatchInterrupt only carries the real failure, so it is unwrapped before
                    // the continuation is failed and the cause rethrown.
                    var cause = e
                    if (cause is DispatchInterrupt) {
                        cause = cause.wrapped
                    }
                    dispatched.resumeWith(AppUtils.createFailure(cause))
                    throw cause
                }
                val decisionUpdater = ParkedContinuation2.DECISION
                // The decision field settles the race with the body finishing on another thread. 2
                // means the body already completed, so its result is returned directly. Winning
                // the swap from 0 to 1 means the caller must suspend. Any other value is an
                // illegal state.
                do {
                    val decision = decisionUpdater.get(dispatched)
                    if (decision != 0) {
                        if (decision == 2) {
                            val state = AppUtils.unboxState(DeferredTask.STATE.get(dispatched))
                            if (state is Failure2) {
                                throw state.cause
                            }
                            return state
                        }
                        Errors.throwIllegalState("Already suspended")
                        return null
                    }
                } while (!decisionUpdater.compareAndSet(dispatched, 0, 1))
                return COROUTINE_SUSPENDED
            }
            val undispatched = ParkedContinuation3(continuation, newContext)
            val threadContext = undispatched.coroutineContext
            val oldState = ListUtils.updateThreadContext(threadContext, null)
            try {
                return runCoroutineBody(undispatched, true, undispatched, block)
            } finally {
                ListUtils.restoreThreadContext(threadContext, oldState)
            }
        }

        @JvmStatic
        fun runCoroutineBody(scoped: ObserverBase, alwaysThrow: Boolean, receiver: ObserverBase, block: SuspendBlock): Any? {
            var result: Any?
            try {
                // A DispatchInterrupt is unwrapped and recorded as the completion before
                // rethrowing. Any other throwable becomes a Failure2 result and goes through
                // normal completion.
                result = if (block !is CoroutineBody) startCoroutineWith(block, receiver, scoped) else block.invoke(receiver, scoped)
            } catch (e: DispatchInterrupt) {
                val cause = e.wrapped
                scoped.makeCompleting(Failure2(cause, false))
                throw cause
            } catch (e: Throwable) {
                result = Failure2(e, false)
            }
            // WAITING_CHILDREN means completion waits on child jobs, so the caller sees
            // COROUTINE_SUSPENDED even though the body itself returned.
            if (result !== COROUTINE_SUSPENDED) {
                val state = scoped.makeCompletingOnce(result)
                if (state !== AppUtils.WAITING_CHILDREN) {
                    scoped.afterCompletionUndispatched()
                    if (state is Failure2) {
                        if (!alwaysThrow) {
                            val cause = state.cause
                            // A timeout of this very coroutine returns the body's own result.
                            if (cause is TimeoutCancellation && cause.coroutine === scoped) {
                                if (result is Failure2) {
                                    throw result.cause
                                }
                                return result
                            }
                        }
                        throw state.cause
                    }
                    return AppUtils.unboxState(state)
                }
            }
            return COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun checkParallelism(parallelism: Int) {
            // Values of 1 and above pass. Zero and negatives fail.
            if (parallelism >= 1) return
            ArgumentErrors.fail("Expected positive parallelism level, but got $parallelism")
        }

        /**
         * Runs [block] with the thread context of [context] installed, restoring it once the
         * block finishes; called again with the frame when a suspended block resumes.
         */
        @JvmStatic
        fun runWithThreadContext(context: CoroutineContext?, value: Any?, countOrElement: Any?, block: SuspendBlock?, continuation: Continuation<Any?>): Any? {
            // A set top bit on the label marks a re-entry with an existing frame. The bit is
            // cleared and the frame reused; otherwise a fresh frame is made for the first call.
            val frame = if (continuation is ContextSwitchFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label = continuation.label - Int.MIN_VALUE
                continuation
            } else {
                ContextSwitchFrame(continuation)
            }
            var result = frame.result
            val threadContext: CoroutineContext?
            val oldState: Any?
            when (frame.label) {
                // First entry installs the thread context and saves the previous state in the
                // frame, so a resume can restore it. The state is restored before rethrowing if
                // the block throws synchronously.
                0 -> {
                    AppUtils.throwOnFailure(result)
                    threadContext = context
                    oldState = ListUtils.updateThreadContext(threadContext, countOrElement)
                    try {
                        frame.value = value
                        frame.savedContext = threadContext
                        frame.oldState = oldState
                        frame.label = 1
                        val stackFrame = StackFrameContinuation(frame, threadContext)
                        result = block!!.invoke(value, stackFrame)
                    } catch (e: Throwable) {
                        ListUtils.restoreThreadContext(threadContext, oldState)
                        throw e
                    }
                    // On suspension the installed thread context stays recorded in the frame and
                    // is restored when the frame resumes with label 1.
                    if (result === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // On resume, the saved state is restored even when the resumed result is a
                // failure.
                1 -> {
                    oldState = frame.oldState
                    threadContext = frame.savedContext
                    try {
                        AppUtils.throwOnFailure(result)
                    } catch (e: Throwable) {
                        ListUtils.restoreThreadContext(threadContext, oldState)
                        throw e
                    }
                }

                else -> {
                    Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // Every completing path, normal or failed, restores the thread state that existed
            // before the block ran.
            ListUtils.restoreThreadContext(threadContext, oldState)
            return result
        }

        @JvmStatic
        fun startCoroutineWith(block: SuspendBlock, receiver: Any?, completion: Continuation<Any?>): Any? {
            val context = completion.context()
            // An empty context gets the restricted wrapper. Any other context is carried by the
            // contextual wrapper.
            val wrapper: CoroutineBody = if (context === EmptyContext.INSTANCE) RestrictedWrapper(completion) else ContextualWrapper(completion, context)
            return block.invoke(receiver, wrapper)
        }

        @JvmStatic
        fun requireAll(vararg listeners: ItemSelectionListener): FilterPredicate? {
            // At least one listener is required.
            if (!listeners.isNotEmpty()) {
                Diagnostics.failRequirement("Failed requirement.")
                return null
            }
            return FilterPredicate(1, listeners)
        }

        @JvmStatic
        fun setEquals(set: Set<*>, other: Any?): Boolean {
            if (set === other) {
                return true
            }
            if (other is Set<*>) {
                return try {
                    // Equal when the sizes match and one contains all of the other. A
                    // NullPointerException or ClassCastException from containsAll counts as
                    // unequal.
                    set.size == other.size && set.containsAll(other)
                } catch (e: NullPointerException) {
                    false
                } catch (e: ClassCastException) {
                    false
                }
            }
            return false
        }

        @JvmStatic
        fun isReadinessSet(value: Int, bit: Int) = (value and (1 shl bit)) != 0

        @JvmStatic
        fun isReadinessClear(value: Int, bit: Int) = (value and (1 shl bit)) == 0

        // Accepts both 0x41 and 0x42 as the first byte. The caller must already have checked that
        // the array has at least one byte.
        @JvmStatic
        fun isValidHeader(bytes: ByteArray) = bytes[0].toInt() and 0xFF == 0x41 || bytes[0].toInt() and 0xFF == 0x42

        @JvmStatic
        fun matchesPid(bytes: ByteArray, pid: Int) = (bytes[1].toInt() and 0xFF) == pid

        // Big-endian: byte 2 is the high byte. The caller must have checked there are at least 4
        // bytes.
        @JvmStatic
        fun decodeWord16(bytes: ByteArray) = (bytes[2].toInt() and 0xFF) * 256 + (bytes[3].toInt() and 0xFF)

        @JvmStatic
        @Throws(DecodeException::class)
        fun checkGlErrors() {
            val stringBuilder = StringBuilder()
            var errorFound = false
            Preconditions.checkNonnegative("initialCapacity", 4)
            var arr = arrayOfNulls<Any>(4)
            var size = 0
            while (true) {
                // glGetError returns one flag per call, so it is polled until GL_NO_ERROR. All
                // pending errors are collected into one exception, one message line each.
                val error = GLES20.glGetError()
                if (error == GLES20.GL_NO_ERROR) {
                    break
                }
                if (errorFound) {
                    stringBuilder.append('\n')
                }
                // Codes that GLU cannot name are shown in hex.
                val errorStr = GLU.gluErrorString(error) ?: ("error code: 0x" + Integer.toHexString(error))
                stringBuilder.append("glError: ").append(errorStr)
                val newSize = size + 1
                val capacity = MathUtils.expandedCapacity(arr.size, newSize)
                if (capacity > arr.size) {
                    arr = Arrays.copyOf(arr, capacity)
                }
                arr[size] = error
                errorFound = true
                size = newSize
            }
            if (errorFound) {
                throw DecodeException(stringBuilder.toString(), ImmutableArrayList.fromArray(size, arr))
            }
        }

        @JvmStatic
        fun parseReadinessReport(bytes: ByteArray): ReadinessReport? {
            // Minimum: response code + PID + 4 data bytes
            if (bytes.size < 6) return null
            if (!isValidHeader(bytes) || !matchesPid(bytes, 0x01)) return null

            // byteA is not masked, but both tests below use only bits 0 to 7, so sign extension
            // from a negative byte does not change them.
            val byteA = bytes[2].toInt()
            val byteB = bytes[3].toInt() and 0xFF
            val byteC = bytes[4].toInt() and 0xFF
            val byteD = bytes[5].toInt() and 0xFF
            // Bit 7 of A is the MIL flag and bits 0 to 6 are the stored trouble code count. For
            // example, 0x83 means MIL on and 3 codes.
            val milIsOn = (byteA and 0x80) != 0
            val dtcCount = byteA and 0x7F

            // In each pair, the first flag is true when the "available" bit is set and the second
            // when the matching "incomplete" bit is clear. B bits 0 to 2 pair with bits 4 to 6.
            // Each C bit pairs with the same bit of D.
            val monitors = listOf(
                MonitorStatus("Misfire", isReadinessSet(byteB, 0), isReadinessClear(byteB, 4)),
                MonitorStatus("Fuel system", isReadinessSet(byteB, 1), isReadinessClear(byteB, 5)),
                MonitorStatus("Comprehensive components", isReadinessSet(byteB, 2), isReadinessClear(byteB, 6)),
                MonitorStatus("Catalyst", isReadinessSet(byteC, 0), isReadinessClear(byteD, 0)),
                MonitorStatus("Heated catalyst", isReadinessSet(byteC, 1), isReadinessClear(byteD, 1)),
                MonitorStatus("Evaporative system", isReadinessSet(byteC, 2), isReadinessClear(byteD, 2)),
                MonitorStatus("Secondary air system", isReadinessSet(byteC, 3), isReadinessClear(byteD, 3)),
                MonitorStatus("A/C refrigerant", isReadinessSet(byteC, 4), isReadinessClear(byteD, 4)),
                MonitorStatus("O2 sensor", isReadinessSet(byteC, 5), isReadinessClear(byteD, 5)),
                MonitorStatus("O2 sensor heater", isReadinessSet(byteC, 6), isReadinessClear(byteD, 6)),
                MonitorStatus("EGR system", isReadinessSet(byteC, 7), isReadinessClear(byteD, 7)),
            )
            return ReadinessReport(
                dtcCount,
                monitors,
                milIsOn,
            )
        }

        @JvmStatic
        fun compareNullable(a: Comparable<Any>?, b: Comparable<Any>?): Int {
            if (a === b) return 0
            // Null sorts before any non-null value. Two nulls, or the same instance, compare
            // equal.
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        fun coerceInInt(n: Int, minimum: Int, maximum: Int): Int {
            // An empty range throws even when n could be returned unchanged.
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (n < minimum) {
                return minimum
            }
            return if (n > maximum) maximum else n
        }

        @JvmStatic
        fun coerceInLong(n: Long, minimum: Long, maximum: Long): Long {
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (n < minimum) {
                return minimum
            }
            return if (n > maximum) maximum else n
        }

        @JvmStatic
        fun coerceInFloat(n: Float, minimum: Float, maximum: Float): Float {
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (n < minimum) {
                return minimum
            }
            return if (n > maximum) maximum else n
        }

        @JvmStatic
        fun coerceInDouble(n: Double, minimum: Double, maximum: Double): Double {
            if (minimum > maximum) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximum is less than minimum $minimum.")
            }
            if (n < minimum) {
                return minimum
            }
            return if (n > maximum) maximum else n
        }

        @JvmStatic
        fun rangeUntil(start: Int, endExclusive: Int): IntRange {
            // endExclusive - 1 would overflow at Int.MIN_VALUE, so that case returns the empty
            // range. For example, rangeUntil(0, 5) gives 0..4.
            if (endExclusive <= Int.MIN_VALUE)
                return IntRange.EMPTY
            return IntRange(start, endExclusive - 1)
        }

        @JvmStatic
        fun stepRange(range: IntRange, step: Int): IntProgression {
            val positive = step > 0
            if (!positive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // The result keeps the direction of the range: a descending range, with step zero or
            // less, gets the step negated.
            val signedStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(range.first, range.last, signedStep)
        }

        @JvmStatic
        fun toFloatBuffer(values: FloatArray): FloatBuffer =
            (ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values) as Buffer).flip() as FloatBuffer

        /**
         * Writes [s] to a temporary file next to [file] and moves it into place, atomically
         * where the file system supports it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeFileAtomically(file: File, s: String) {
            // The temp file is created in the target's own directory so the move is a rename
            // within one file system, which is what ATOMIC_MOVE needs.
            val temp = File.createTempFile(".datafile-", ".tmp", file.absoluteFile.parentFile)
            try {
                FileOutputStream(temp).use { stream ->
                    stream.write(s.toByteArray(Charsets.UTF_8))
                    // The data is synced to disk before the rename, so the target never names a
                    // file with unwritten content.
                    stream.fd.sync()
                }
                try {
                    Files.move(temp.toPath(), file.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
                } catch (e: AtomicMoveNotSupportedException) {
                    // Falls back to a plain replacing move when the file system cannot rename
                    // atomically. Readers may then briefly see a partial file.
                    Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
                }
            } catch (e: Throwable) {
                // On any failure the temp file is removed and the original target is left as it
                // was before the move.
                temp.delete()
                throw e
            }
            // After a successful move the temp path no longer exists, so this delete finds
            // nothing.
            temp.delete()
        }
    }
}
