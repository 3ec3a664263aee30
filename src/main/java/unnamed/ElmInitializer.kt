/*
 * Drives an ELM327-style OBD-II adapter over a Transport and holds a set of unrelated static
 * helpers. initAndReadVin resets and configures the adapter with AT commands, forces protocol
 * detection with 0100, and only if that request gets a reply goes on to read the VIN (0902) and
 * CALID (0904). The other OBD methods each perform one operation (DTC read or clear, live values),
 * and most of them wrap the transport in a fresh ObdAdapter, so no adapter state is kept between
 * calls on this class. The kind field, fixed by the constructor, changes behaviour only in
 * handleMessage and toString.
 */
package unnamed

import android.app.Application
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import org.json.JSONException
import org.json.JSONObject

/**
 * ELM327 initialization sequence and OBD-II operations.
 *
 * Sends the AT command handshake, then provides DTC read/clear,
 * sensor data reads, and ECU info reads (VIN, CALID).
 */
class ElmInitializer : ComponentSource, MessageTarget, ScrollFeedbackTarget, TrackOutputSink {

    /**
     * Set by the constructor: the caller's value, 0 from the no-argument constructor, or 22 from
     * the five-argument one.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor() {
        kind = 0
        val defaults = DefaultsRegistry.current
        val state = PlatformState.INITIAL
    }

    /**
     * Every argument is ignored; this constructor only fixes kind at 22.
     */
    constructor(
        application: Application?,
        settings: Any?,
        deviceRegistry: Any?,
        sessionRecorder: Any?,
        tracker: Any?
    ) {
        kind = 22
    }

    // -------------------------------------------------------------------
    // Init probe (on connect)
    // -------------------------------------------------------------------

    /**
     * Send the ELM327 AT initialization sequence and read VIN.
     *
     * Configures the adapter and reads the VIN via 0902.
     */
    suspend fun initAndReadVin(transport: Transport): EcuProbeResult {
        val obd = ObdAdapter(transport)
        transport.log("[ELM_INIT] initAndReadVin starting")
        transport.pause()

        // ATZ resets the adapter, so it gets a 5 s timeout and a 1 s wait before any configuration
        // command is sent.
        var resp = obd.sendCommand("ATZ", 5000)
        transport.log("[ELM_INIT] ATZ → $resp")
        delay(1000)
        transport.pause()

        // Turns echo, linefeeds, spaces and headers off and selects automatic protocol search.
        // Replies are only logged, so a failed command does not stop the sequence; 50 ms separates
        // the commands.
        for (cmd in listOf("ATE0", "ATL0", "ATS0", "ATH0", "ATSP0")) {
            resp = obd.sendCommand(cmd, 3000)
            transport.log("[ELM_INIT] $cmd → $resp")
            delay(50)
        }

        // Send 0100 to force protocol auto-detection.
        transport.log("[ELM_INIT] Sending 0100 (protocol detect, up to 30s)...")
        // The first real request triggers the automatic protocol search, which can take far longer
        // than a normal request, hence the 30 s timeout.
        val detectionResp = obd.sendObdCommand("0100", 30000)
        transport.log("[ELM_INIT] 0100 → ${detectionResp?.joinToString(" ") { "%02X".format(it) }}")

        // Queried after 0100 so that the protocol reported is the one the search settled on.
        val protocol = obd.detectProtocol()
        transport.log("[ELM_INIT] ATDPN → ${protocol ?: "unknown"}")

        // With no reply to 0100, neither 0902 nor 0904 is sent; the result carries a null VIN, but
        // the protocol may still be non-null.
        if (detectionResp == null) return EcuProbeResult(null, protocol, System.nanoTime())

        transport.log("[ELM_INIT] Sending 0902 (VIN read)...")
        val vin = readVin(obd)
        transport.log("[ELM_INIT] VIN result: $vin")

        // Read CALID — may be null
        val calId = readCalId(obd, transport)
        // Stored in a static field shared by all ObdAdapter users; a null CALID overwrites any
        // earlier value.
        ObdAdapter.lastRaw = calId

        // System.nanoTime is a monotonic counter, not wall-clock time, so the stamp only means
        // something when compared with other nanoTime values.
        return EcuProbeResult(vin, protocol, System.nanoTime())
    }

    /** Asks for the supported PIDs (0100); true when the ECU answered. */
    suspend fun checkConnection(transport: Transport): Boolean =
        ObdAdapter(transport).sendObdCommand("0100", 2000) != null

    // -------------------------------------------------------------------
    // DTC reading
    // -------------------------------------------------------------------

    suspend fun readDtcs(transport: Transport, isPermanent: Boolean): List<DiagnosticTroubleCode>? {
        val obd = ObdAdapter(transport)
        // Returns null before sending anything when no protocol can be detected.
        obd.detectProtocol() ?: return null
        // Permanent codes use service 07, stored codes service 03. The service byte and the CAN
        // flag go to the decoder with the raw reply, and that reply may be null.
        val service = if (isPermanent) 0x07 else 0x03
        val command = if (isPermanent) "07" else "03"
        val raw = obd.sendObdCommand(command, 2000)
        return EcuLink.decodeTroubleCodes(service, obd.isCanProtocol(), raw)
    }

    /** Sends mode 04 and reports whether the adapter answered with 44. */
    suspend fun clearDtcs(transport: Transport): Boolean {
        val obd = ObdAdapter(transport)
        // Uses the text-level sendCommand rather than sendObdCommand; no reply gives false.
        val response = obd.sendCommand("04", 2000) ?: return false
        // The whole normalized reply must consist of one or more "44" pairs: "44 44" from two ECUs
        // becomes "4444" and passes, while "NO DATA" or an empty string fails.
        val pattern = Pattern.compile("(?:44)+")
        val normalized = response.filterNot { it.isWhitespace() }.uppercase(Locale.ROOT)
        return pattern.matcher(normalized).matches()
    }

    // -------------------------------------------------------------------
    // Sensor data (Mode 01)
    // -------------------------------------------------------------------

    suspend fun readSensorData(transport: Transport): Map<String, Double>? {
        val obd = ObdAdapter(transport)
        val data = mutableMapOf<String, Double>()

        // Live values are requested in mode 01, for example "010C". The replies below accept 0x42
        // as well as 0x41.
        val rpm = ObdAdapter.sendObdRequest(obd, "010C", 2000)?.let { SharedUtils.decodeEngineRpm(it) }
        if (rpm != null) data["OBD_0C"] = rpm

        val resp0b = obd.sendObdCommand("010B", 2000)
        // A reply is accepted only with at least three bytes, a first byte of 0x41 or 0x42 and a
        // second byte echoing the PID. The value is the raw third byte, 0 to 255, with no scaling:
        // 41 0B 64 gives 100.0.
        val speed = if (resp0b != null && resp0b.size >= 3 && ((resp0b[0].toInt() and 0xFF) == 0x41 || (resp0b[0].toInt() and 0xFF) == 0x42) && ((resp0b[1].toInt() and 0xFF) == 0x0B)) {
            (resp0b[2].toInt() and 0xFF).toDouble()
        } else null
        if (speed != null) data["OBD_0B"] = speed

        val temp = obd.sendObdCommand("0105", 2000)?.let { SharedUtils.decodeEngineTemp(it) }
        if (temp != null) data["OBD_05"] = temp

        val resp0d = obd.sendObdCommand("010D", 2000)
        // Same acceptance check and unscaled third byte as the 010B reply, here requiring PID byte
        // 0x0D.
        val throttle = if (resp0d != null && resp0d.size >= 3 && ((resp0d[0].toInt() and 0xFF) == 0x41 || (resp0d[0].toInt() and 0xFF) == 0x42) && ((resp0d[1].toInt() and 0xFF) == 0x0D)) {
            (resp0d[2].toInt() and 0xFF).toDouble()
        } else null
        if (throttle != null) data["OBD_0D"] = throttle

        val iat = obd.sendObdCommand("0111", 2000)?.let { SharedUtils.decodeThrottlePosition(it) }
        if (iat != null) data["OBD_11"] = iat

        // A partial map is returned when only some reads succeed; null means that no PID produced
        // a value.
        val result = if (data.isEmpty()) null else data

        return result
    }

    // -------------------------------------------------------------------
    // VIN reading
    // -------------------------------------------------------------------

    suspend fun readVin(obd: ObdAdapter): String? {
        // No reply within 5 s gives null without calling the decoder.
        val raw = obd.sendObdCommand("0902", 5000) ?: return null
        return VinDecoder.extractVin(raw)
    }

    // -------------------------------------------------------------------
    // CALID reading — manual ISO-TP reassembly
    // -------------------------------------------------------------------

    /**
     * Read calibration identification (CALID).
     *
     * Sends raw "0904\r" via transport.write() and reads the text
     * response directly.
     */
    suspend fun readCalId(obd: ObdAdapter, transport: Transport): String? {
        transport.log("[ELM_INIT] Sending 0904 (CALID read)...")

        // Bypasses sendCommand and writes the request bytes directly; the trailing carriage return
        // is what makes the ELM327 execute the command. The reply is then read as text.
        transport.write("0904\r".toByteArray(Charsets.UTF_8))
        // Null after 5 s ends the method at once, before the CALID result is logged.
        var responseText = obd.readResponse(5000)
        if (responseText == null) return null
        transport.log("[ELM_INIT] 0904 raw: $responseText")

        // Parse ISO-TP frames
        val framePattern = Regex("([0-9A-Fa-f]):([0-9A-Fa-f]+)")
        val frames = mutableMapOf<Char, String>()
        framePattern.findAll(responseText).forEach { match ->
            val idx = match.groupValues[1][0]
            if (idx !in frames) {
                frames[idx] = match.groupValues[2]
            }
        }

        // Frames are joined in index order from '0' to '9'. Missing indexes are skipped, and
        // frames indexed A to F are matched but never appended.
        val orderedData = StringBuilder()
        for (idx in '0'..'9') {
            frames[idx]?.let { orderedData.append(it) }
        }

        var calid: String? = null

        // Decode the reassembled hex, then scan for the 49 04 marker
        val combined = orderedData.toString()
        // At least 8 hex characters (4 bytes) are needed before decoding is tried.
        if (combined.length >= 8) {
            val payload = try {
                // With an odd length the last hex digit is dropped by the integer division. A
                // non-hex pair throws, which leaves payload null and leads to the fallback.
                val arr = ByteArray(combined.length / 2)
                for (i in arr.indices) {
                    arr[i] = Integer.parseInt(combined.substring(i * 2, i * 2 + 2), 16).toByte()
                }
                arr
            } catch (_: Exception) { null }
            if (payload != null) {
                // CALID ASCII starts three bytes after the 49 04 marker.
                var calidOffset = -1
                // Offset i + 3 skips 49, 04 and the byte after them. The first marker found wins,
                // e.g. payload 49 04 01 41 42 43 00 gives offset 3.
                for (i in 0 until payload.size - 2) {
                    if ((payload[i].toInt() and 0xFF) == 0x49 && (payload[i + 1].toInt() and 0xFF) == 0x04) {
                        calidOffset = i + 3; break
                    }
                }
                // The offset can equal the payload size when the marker sits at the very end, and
                // that case is rejected here.
                if (calidOffset in 0 until payload.size) {
                    // Takes at most 16 bytes and stops at the first zero byte. Continuing the
                    // example gives "ABC"; a blank result stays null.
                    val endOffset = minOf(calidOffset + 16, payload.size)
                    val calidBytes = payload.copyOfRange(calidOffset, endOffset).takeWhile { it != 0.toByte() }
                    calid = String(calidBytes.toByteArray(), Charsets.UTF_8).trim()
                        .takeIf { it.isNotBlank() }
                }
            }
        }

        // Fallback: parse the raw response and locate the CALID block
        if (calid == null) {
            // Runs only when the frame pass produced nothing, and needs the reply to begin with
            // one of the service bytes that parseServiceResponse accepts.
            val payloadBytes = parseServiceResponse(responseText)
            if (payloadBytes != null) {
                val vinBytes = VinDecoder.findVinBlock(0x04, 0x04, payloadBytes)
                if (vinBytes != null) {
                    val calidBytes = vinBytes.takeWhile { it != 0.toByte() }
                    // Stricter than the first pass: every byte before the first zero must be
                    // printable ASCII from 0x20 to 0x7E, otherwise no CALID is returned.
                    val calidCandidate = calidBytes
                        .takeIf { it.isNotEmpty() && it.all { b -> b.toInt() in 0x20..0x7E } }
                        ?.let { String(it.toByteArray(), Charsets.UTF_8).trim() }
                        ?.takeIf { it.isNotBlank() }
                    calid = calidCandidate
                }
            }
        }

        transport.log("[ELM_INIT] CALID result: ${calid ?: "none parsed"}")
        return calid
    }

    // -------------------------------------------------------------------
    // Interface callbacks
    // -------------------------------------------------------------------

    override fun defaults(): DefaultsBundle {
        return DefaultsBundle.empty()
    }

    /**
     * Each call returns a new component, so callers do not share one.
     */
    override fun createComponent(): Component {
        return BasicComponent()
    }

    override fun endTracks() {}

    override fun handleMessage(what: Int, payload: Any?) {
        when (kind) {
            9 -> {}
            else -> {
                if (what == 6 || what == 7 || what == 8) {
                    val error = payload as Throwable?
                }
            }
        }
    }

    private fun ignoreMessage(what: Int, payload: Any?) {}

    /**
     * Every track, whatever its id and type, gets its own new discarding sink.
     */
    override fun openTrack(id: Int, type: Int): TrackSink {
        return DiscardingTrackSink()
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {}

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {}

    override fun onSeekIndex(index: SeekIndex) {}

    /**
     * Kinds 17 to 19 include the instance's hash code in hex, so two instances give different
     * labels; kinds without a case use the inherited toString.
     */
    override fun toString(): String {
        return when (kind) {
            17 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + SavedStateOwner::class.simpleName + ">"
            18 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + ViewModelOwner::class.simpleName + ">"
            19 -> "CreationExtras.Key@" + hashCode().toString(16) + "<" + Bundle::class.simpleName + ">"
            28 -> "SharingStarted.Eagerly"
            29 -> "SharingStarted.Lazily"
            else -> super.toString()
        }
    }

    companion object {

        // -------------------------------------------------------------------
        // Internal helpers
        // -------------------------------------------------------------------

        @JvmStatic
        fun buildRomId(owner: ElmInitializer, vararg values: Int): ByteArray {
            // toByte keeps only the low 8 bits of each value: 0x1FF becomes -1 (0xFF) and 256
            // becomes 0.
            val bytes = ByteArray(values.size)
            for (i in values.indices) {
                bytes[i] = values[i].toByte()
            }
            return bytes
        }

        @JvmStatic
        fun stateOfView(view: View): VisibilityState {
            // The values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. A view that is VISIBLE
            // but fully transparent counts as INVISIBLE.
            if (view.alpha == 0.0f && view.visibility == 0) {
                return VisibilityState.INVISIBLE
            }
            return stateOfVisibility(view.visibility)
        }

        @JvmStatic
        fun stateOfVisibility(visibility: Int): VisibilityState {
            // Any other visibility value throws IllegalArgumentException.
            return when (visibility) {
                0 -> VisibilityState.VISIBLE
                4 -> VisibilityState.INVISIBLE
                8 -> VisibilityState.GONE
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        /** Builds an output spec; [mask] bits select defaults for the optional arguments. */
        @JvmStatic
        fun createOutputSpec(
            id: Int,
            mask: Int,
            mode: EcuLink?,
            startListener: StartListener?,
            outputListener: OutputListener?,
            errorListener: ErrorListener?,
            closeListener: CloseListener?,
            size: Size,
            name: String?
        ): OutputSpec {
            val defaultMode = EcuLink.BASIC_MODE
            // Bit 8 replaces the mode with BASIC_MODE, and bits 0x40, 0x80 and 0x100 null the
            // start, error and close listeners. The output listener, size and name have no mask
            // bit.
            val resolvedMode = if ((mask and 8) != 0) defaultMode else mode
            val resolvedStart = if ((mask and 0x40) != 0) null else startListener
            val resolvedError = if ((mask and 0x80) != 0) null else errorListener
            val resolvedClose = if ((mask and 0x100) != 0) null else closeListener
            // FULL and EXTENDED modes always give an ExtendedOutputSpec, and the two API35 modes
            // do so only on SDK 35 or later. Any other mode must equal BASIC_MODE, or the call
            // throws IllegalStateException; an API35 mode on SDK 34 throws unless it equals
            // BASIC_MODE.
            if (resolvedMode != EcuLink.FULL_MODE && resolvedMode != EcuLink.EXTENDED_MODE &&
                (resolvedMode != EcuLink.API35_MODE && resolvedMode != EcuLink.API35_EXTRA_MODE || Build.VERSION.SDK_INT < 35)
            ) {
                if (resolvedMode == defaultMode) {
                    return BasicOutputSpec(size, id, name, outputListener, resolvedStart, resolvedError, resolvedClose, EmptyValues)
                }
                throw IllegalStateException("Check failed.")
            }
            return ExtendedOutputSpec(size, id, name, resolvedMode, outputListener, resolvedStart, resolvedError, resolvedClose, EmptyValues)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseProfile(json: JSONObject): RomThresholdProfile {
            val defaultProvenance = ThresholdSource.DEFAULT
            val empty = ThresholdValue(null, defaultProvenance)
            // The starting profile has all twenty thresholds null with DEFAULT provenance, an
            // UNKNOWN platform and a generic label.
            val defaults = RomThresholdProfile(
                empty, empty, empty, empty, empty, empty, empty, empty, empty, empty,
                empty, empty, empty, empty, empty, empty, empty, empty, empty, empty,
                EngineType.UNKNOWN,
                "GENERIC PROFILE \u2014 VERIFY THRESHOLDS"
            )
            var profile = defaults
            for (field in ThresholdKey.values()) {
                // A key that is missing or not a JSON object keeps its default threshold.
                val entry = json.optJSONObject(field.key) ?: continue
                // JSONObject.isNull is also true when "value" is absent, giving null. A
                // non-numeric value makes getDouble throw JSONException, which propagates to the
                // caller.
                val value: Double? = if (entry.isNull("value")) null else entry.getDouble("value")
                // A missing or unknown provenance name falls back to DEFAULT instead of failing.
                val provenance = runCatching { ThresholdSource.valueOf(entry.getString("provenance")) }
                    .getOrDefault(defaultProvenance)
                profile = field.with(profile, ThresholdValue(value, provenance))
            }
            // optString returns "" for a missing key, so valueOf throws and the platform stays
            // UNKNOWN.
            val platform = runCatching { EngineType.valueOf(json.optString("platform")) }
                .getOrDefault(defaults.platform)
            val sourceLabel = json.optString("sourceLabel", defaults.sourceLabel)
            return profile.copy(platform = platform, sourceLabel = sourceLabel)
        }

        /** Parses a response and keeps it only if it starts with a known service reply byte. */
        @JvmStatic
        fun parseServiceResponse(raw: String): ByteArray? {
            val bytes = Lists.parseHexBytes(raw)
            if (bytes != null) {
                val serviceIds = setOf(0x41, 0x42, 0x43, 0x44, 0x47, 0x49, 0x62, 0x63, 0xE0)
                // An empty byte array has no first byte and therefore returns null.
                val first = bytes.firstOrNull()?.let { it.toInt() and 0xFF }
                if (first in serviceIds) {
                    return bytes
                }
            }
            return null
        }

        @JvmStatic
        fun formatHeader(serviceId: Int): String {
            // Builds three bytes as hex with the service in the middle, e.g. 0x09 gives "020900".
            // Values above 0xFF widen the field: 0x100 gives "0210000".
            return String.format("02%02X00", serviceId)
        }

        @JvmStatic
        fun resolveFeatureGroup(device: DeviceCapabilities, request: FeatureRequest): FeatureGroup? {
            val resolver = FeatureGroup(21, device)
            val preferred = request.preferredFeatures
            // The device is refreshed after the preferred features are read but before the
            // required ones and the targets are read.
            device.refresh()
            val required = request.requiredFeatures
            if (required.isEmpty() && preferred.isEmpty()) {
                return null
            }
            val targets = request.targets
            require(!(required.isEmpty() && preferred.isEmpty())) { "Must have at least one required or preferred feature" }
            // Checks run in a fixed order: the first target with an UNDEFINED category, then the
            // first required feature with a missing dependency. Only then are preferred features
            // without satisfied dependencies silently dropped and the rest handed to the resolver.
            val outcome = run {
                for (target in targets) {
                    if (TargetCategory.of(target) == TargetCategory.UNDEFINED) {
                        return@run UnsupportedTarget(target)
                    }
                }
                for (feature in required) {
                    val missing = FeatureGroup.findMissing(feature, targets)
                    if (missing != null) {
                        return@run missing
                    }
                }
                val supported = preferred.filter { FeatureGroup.findMissing(it, targets) == null }
                resolver.resolve(request, supported, 0, EmptyValues)
            }
            // Only a resolved group yields a value; every other outcome throws
            // IllegalArgumentException with its own message.
            return when (outcome) {
                is ResolvedGroup -> outcome.group
                is UnsupportedGroup -> throw IllegalArgumentException("Feature group is not supported")
                is UnsupportedTarget -> throw IllegalArgumentException("${outcome.target} is not supported")
                is MissingDependency -> throw IllegalArgumentException("${outcome.missing} must be added for ${outcome.requiredBy}")
            }
        }
    }
}

/** The profile with another platform and source label, every threshold kept. */
private fun RomThresholdProfile.copy(platform: EngineType, sourceLabel: String): RomThresholdProfile =
    RomThresholdProfile(
        redlineRpm, shiftRpm, fuelCutPsi, boostBandPsi, boostOverCautionPsi, wotAfrTargetLo, wotAfrTargetHi,
        afrCaution, afrDanger, fbkcCaution, fbkcDanger, flkcDanger, damDangerBelow, damDropDanger, iatCautionF,
        iatDangerF, dutyCaution, dutyDanger, coolantCautionF, coolantDangerF, platform, sourceLabel
    )
