/*
 * Runs a serial session with an ECMLink device. A handshake reads the device's setup reply, an
 * optional cache-key record and a table of contents, then the device is asked to stream, and
 * sample frames are decoded into parameter values. launchSession and sendInit run performSetup and
 * then startStream on the given scope. startStream launches readLoop on the IO dispatcher, which
 * turns 0x8F frames into latestValues entries and emissions on the flow returned by readOnce.
 * Every request goes through sendFrameWithRetries, which resets the same frameDecoder that
 * readLoop feeds, so stopStream cancels the reader before it sends the stop frame.
 */
package unnamed

import kotlin.Unit
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Session speaking the ECMLink protocol over the serial transport.
 */
class EcmLinkSession(
    private val transport: UsbSerialTransport,
    private val scope: CoroutineScope,
    private val statusLog: ItemSelectionListener,
    private val host: SessionContainer,
    private val debugLog: Payload,
) : ActiveScreen, ResultSource, LabelProvider, SessionControl {

    /**
     * Coroutine running readLoop, or null when no reader is running; readLoop also ends once this
     * job is cancelled, because its loop checks isActive.
     */
    private var streamJob: Job? = null
    /**
     * Parsed handshake reply, assigned by performSetup; while it is null, format returns null and
     * annotate returns codes unchanged.
     */
    private var setup: EcmSetup? = null
    /**
     * Set true only at the end of performSetup, after the capabilities are computed; sendInit
     * clears it to force a fresh handshake.
     */
    private var established = false
    /**
     * True once STREAM_ON has been sent and accepted; stopStream clears it in a finally block even
     * when the stop frame fails.
     */
    private var streaming = false
    /**
     * Built from setup fields as "ecmlink:device:firmware:flags:count"; when usesThresholdSteps is
     * false, the last two parts are both -1.
     */
    private var sessionId: String? = null
    private var parameterList: EcuDefinitions? = null
    /**
     * Config key read from record 51; startStream treats null as 0 and then sends an empty start
     * frame.
     */
    private var cacheKey: Int? = null
    /**
     * The spare buffer of 128 lets tryEmit in decodeFrame return without suspending; if slow
     * subscribers fill it, tryEmit returns false and that sample is dropped.
     */
    private val sampleChannel = MutableSharedFlow<ParameterValue>(extraBufferCapacity = 128)
    private val sampleFlow: SharedFlow<ParameterValue> = sampleChannel.asSharedFlow()
    /**
     * Shared by readLoop and sendFrameWithRetries; each request resets it, which discards any
     * partial frame it holds.
     */
    private val frameDecoder = FrameParser()
    /**
     * Table-of-contents entries in device order; decodeFrame relies on this order to walk each
     * stream payload.
     */
    private var configRecords: List<EcmTocEntry> = emptyList()
    private val latestValues = LinkedHashMap<String, Double>()
    /**
     * Every flag is false and there is no warning until performSetup replaces this value.
     */
    private var captureState: ProtocolCapabilities = ProtocolCapabilities(false, false, false, false, false, false, false, false, emptySet<ParameterId>(), null)
    private var directAccessKey: Int? = null

    /**
     * Open a live ECMLink session.
     */
    override fun start() {
        // Returns at once; the handshake and stream start run in a coroutine launched by
        // launchSession.
        launchSession()
    }

    /**
     * Toggles RTS six times, 117 ms apart, starting from the inverse of ActionFlag's initial
     * value; the even count leaves the line at the level the flag started from, after about 700
     * ms.
     */
    private suspend fun sendKeepAlivePulses() {
        val flag = ActionFlag()
        repeat(6) {
            flag.value = !flag.value
            transport.setRts(flag.value)
            delay(117)
        }
    }

    private suspend fun performSetup(): EcmSetup {
        // A completed handshake is reused, so repeated calls send nothing until sendInit clears
        // established.
        if (established) {
            return setup ?: error("ECMLink session marked established without setup info")
        }

        // Drops decoder bytes and sample values left from an earlier session before the new
        // handshake.
        frameDecoder.reset()
        latestValues.clear()
        statusLog.publish("ECMLink: connecting...")

        // The RTS pulses, a 100 ms pause and a transport reinitialise must all come before the
        // first SETUP frame.
        sendKeepAlivePulses()
        delay(100)
        transport.initialize()

        val setupResp = sendFrameWithRetries(
            EcuLink.buildEmptyFrame(8),
            0x88,
            false
        )
        val setupData = setupResp ?: error("No response to ECMLink SETUP handshake")
        // Payload layout: byte 0 is the device id, bytes 1–2 the firmware word, and the rest
        // depends on usesThresholdSteps.
        val setupParsed = if ((setupData.command == 0x80 || setupData.command == 0x88) && setupData.payload.isNotEmpty()) {
            val p = ParsedFrame(0x88, true, setupData.payload)
            val deviceId = p.byteAt(0)
            val firmwareVersion = p.wordAt(1)
            val usesThresholdSteps = deviceId in EcuLink.THRESHOLD_STEPS
            var blockSize = -1
            var setupFlags = -1
            var configRecordCount = -1
            var configStart = 3
            // For threshold-step devices, bytes 3–4 give blockSize and byte 5 the flags. Record
            // ids start at byte 7, or at byte 9 with byte 7 as their count. For a 12-byte payload
            // with byte 6 set, ids are read from bytes 9–11. Other devices keep -1 in these three
            // fields and read ids from byte 3.
            if (usesThresholdSteps) {
                blockSize = p.wordAt(3)
                setupFlags = p.byteAt(5)
                configStart = 7
                // A non-zero byte 6 means an extra two-byte field precedes the record list
                if (p.byteAt(6) != 0) {
                    configRecordCount = p.byteAt(7)
                    configStart = 9
                }
            }
            val configRecordIds = mutableListOf<Int>()
            var includesObdReady = false
            // Every remaining byte is taken as a record id; 0x33 is 51, the record that
            // readCacheKeys fetches.
            for (i in configStart until setupData.payload.size) {
                val recordId = p.byteAt(i)
                configRecordIds.add(recordId)
                if (recordId == 0x33) includesObdReady = true
            }
            EcmSetup(
                deviceId = deviceId,
                firmwareVersion = firmwareVersion,
                blockSize = blockSize,
                setupFlags = setupFlags,
                usesThresholdSteps = usesThresholdSteps,
                configRecordCount = configRecordCount,
                configRecordIds = configRecordIds,
                includesObdReadinessRecord = includesObdReady,
            )
        } else {
            null
        }
        // The throw leaves established false, so the next launch repeats the handshake.
        val validatedSetup = setupParsed ?: error("Failed to parse ECMLink SETUP response")
        setup = validatedSetup
        // The order matters: buildParameterList reads configRecords, which requestTableOfContents
        // fills.
        readCacheKeys(validatedSetup)
        configRecords = requestTableOfContents(validatedSetup)
        parameterList = buildParameterList()
        sessionId = buildString {
            append("ecmlink:")
            append(validatedSetup.deviceId)
            append(":")
            append(validatedSetup.firmwareVersion)
            append(":")
            append(validatedSetup.setupFlags)
            append(":")
            append(validatedSetup.configRecordCount)
        }

        val visibleParams = (parameterList?.channels ?: buildParameterList().channels)
            .map(ChannelDescriptor::id)
            .toCollection(LinkedHashSet())
        // Only device ids 0x03, 0x08, 0x11, 0x18 and 0x20 are checked; for each, any expected
        // parameter that EcmParameters cannot match among the visible ids counts as unavailable.
        // Other devices get an empty set.
        val unavailablePids = when (validatedSetup.deviceId) {
            0x03, 0x08, 0x11, 0x18, 0x20 -> EcmParameters.expectedParameters
            else -> emptySet<ParameterId>()
        }.filterTo(LinkedHashSet<ParameterId>()) { parameter ->
            EcmParameters.findSupportedParameter(visibleParams, parameter) == null
        }
        // True for devices 0x03 and 0x08 when ECM_OBD_READY is absent; missingFuelTrimsFlag is
        // then true for those devices only when ECM_OBD_READY is present.
        val obdReadinessSupportedFlag = (validatedSetup.deviceId in arrayOf(0x03, 0x08)) && "ECM_OBD_READY" !in visibleParams
        val missingFuelTrimsFlag = validatedSetup.deviceId in arrayOf(0x03, 0x08) && !obdReadinessSupportedFlag
        val missingLabels = mutableListOf<String>()
        for (parameter in unavailablePids) {
            // Labels are chosen by ordinal for 0 to 15; any higher ordinal throws and aborts the
            // handshake.
            missingLabels += when (parameter.ordinal) {
                0 -> "RPM"
                1 -> "Vehicle Speed"
                2 -> "Throttle"
                3 -> "Coolant Temp"
                4 -> "Intake Air Temp"
                5 -> "Battery Voltage"
                6 -> "Boost"
                7 -> "Knock Retard"
                8 -> "Fuel Status"
                9 -> "MIL Status"
                10 -> "STFT"
                11 -> "LTFT"
                12 -> "STFT Bank 2"
                13 -> "LTFT Bank 2"
                14 -> "Selected LTFT"
                15 -> "IAM"
                else -> throw NoWhenBranchMatchedException()
            }
        }
        if (obdReadinessSupportedFlag) {
            missingLabels += "OBD Readiness"
        }
        // format() can run here because setup and parameterList were both assigned above.
        captureState = ProtocolCapabilities(
            true,
            true,
            missingFuelTrimsFlag,
            false,
            format(ParameterId.STFT_BANK1) != null && format(ParameterId.LTFT_BANK1) != null,
            format(ParameterId.STFT_BANK2) != null || format(ParameterId.LTFT_BANK2) != null,
            format(ParameterId.MIL_STATUS) != null,
            false,
            unavailablePids,
            missingLabels.takeIf(List<String>::isNotEmpty)
                ?.let { missing ->
                    val shown = missing.take(4)
                    // With six missing labels, the warning lists the first four and ends with " +2
                    // more".
                    val visible = shown.joinToString(", ")
                    val remainder = if (missing.size > shown.size) " +${missing.size - shown.size} more" else ""
                    "Missing captured values: $visible$remainder"
                },
        )
        established = true
        captureState.captureWarning?.let { warn -> logStatus("Capture validation: $warn") }

        statusLog.publish(
            captureState.captureWarning?.takeIf(String::isNotBlank)?.let { warning ->
                "ECMLink: ${validatedSetup.describe()} — $warning"
            } ?: "ECMLink: ${validatedSetup.describe()}"
        )
        // sessionId was assigned above in this call, so the !! does not throw here.
        host.store.update(null, sessionId!!)
        return validatedSetup
    }

    /**
     * Makes one descriptor per table entry that has a definition and skips the rest. byteCount is
     * bitWidth/8, with a minimum of 1, so 8 bits gives 1 and 16 bits gives 2. When ids repeat, the
     * first descriptor is kept.
     */
    private fun buildParameterList(): EcuDefinitions {
        val descriptors = mutableListOf<ChannelDescriptor>()
        configRecords.forEach { entry ->
            val param = entry.definition ?: return@forEach
            descriptors += ChannelDescriptor(
                id = param.id,
                name = "[ECMLink] ${param.name}",
                address = entry.identifier,
                byteCount = (entry.bitWidth / 8).coerceAtLeast(1),
                format = Linear(1.0),
                unit = param.unit,
            )
        }

        val seen = hashSetOf<String>()
        val deduped = descriptors.filter { seen.add(it.id) }
        return EcuDefinitions(deduped)
    }

    /**
     * Masks to 16 bits before formatting, so 0x12345 gives "2345" and -1 gives "FFFF".
     */
    private fun toHex4(value: Int): String = String.format(Locale.US, "%04X", value and 0xFFFF)

    /**
     * Runs only when the setup listed record 0x33. The record fetched is a per-device base plus
     * the index of 51 in the id list: device 0x18 with 51 at index 2 gives 150+2 = 152. A device
     * id not listed below throws and aborts the handshake.
     */
    private suspend fun readCacheKeys(setup: EcmSetup) {
        cacheKey = null
        if (!setup.includesObdReadinessRecord) return

        val recordIndex = setup.configRecordIds.indexOf(51)
        val setupRecordId = recordIndex.takeIf { it >= 0 }?.let { index ->
            val baseRecord = when (setup.deviceId) {
                0x01, 0x02, 0x03, 0x08 -> 224
                0x18, 0x20, 0x10, 0x11 -> 150
                else -> error(
                    "Unsupported ECMLink deviceId ${setup.deviceId}"
                )
            }
            baseRecord + index
        }
        if (setupRecordId == null) {
            logStatus("Setup advertised cache keys but record 51 was not present in the config-record list")
            return
        }

        // A timeout returns null here and leaves cacheKey null without logging.
        val data = requestRecord(setup, setupRecordId, lengthBytes = 7) ?: return
        // The first six bytes are read as three big-endian 16-bit words, so bytes 0x12 0x34 give
        // 0x1234, and byte 6 is passed as a single unsigned value.
        val v2 = if (data.size >= 7) {
            ExtendedSetupV2(
                ((data[0].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF),
                ((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF),
                ((data[4].toInt() and 0xFF) shl 8) or (data[5].toInt() and 0xFF),
                data[6].toInt() and 0xFF,
            )
        } else {
            null
        }
        if (v2 == null) {
            logStatus("Failed to parse ECMLink extended setup record 51")
            return
        }

        cacheKey = v2.configKey
        directAccessKey = v2.directAccessKey
        logStatus(
            "Read cache keys from record 51: config=0x${toHex4(v2.configKey)}, " +
                "direct=0x${toHex4(v2.directAccessKey)}, boot=0x${toHex4(v2.bootFirmwareId)}"
        )
    }

    /**
     * Does nothing if streaming is already true and a reader exists; in that case no new STREAM_ON
     * is sent.
     */
    private suspend fun startStream() {
        if (streaming) {
            // A stream still running on the device only needs its reader relaunched.
            if (streamJob == null) {
                streamJob = scope.launch(Dispatchers.IO) {
                    readLoop()
                }
            }
            return
        }
        // Runs the handshake first if no setup is known yet.
        val initSetup = setup ?: performSetup()
        // The key is sent only when record 51 was advertised; key 0x1A2B goes out as payload bytes
        // 0x1A 0x2B in a command-6 frame.
        val key = cacheKey?.takeIf { initSetup.includesObdReadinessRecord } ?: 0

        val startFrame = if (key != 0) {
            EcuLink.buildFrame(byteArrayOf((key shr 8).toByte(), (key and 0xFF).toByte()), 6)
        } else {
            EcuLink.buildEmptyFrame(6)
        }

        val allowLegacyFrame = !initSetup.includesObdReadinessRecord
        val startResp = sendFrameWithRetries(startFrame, 0x86, allowLegacyFrame)
        // When record 51 was advertised, a missing reply or any nonzero status throws. Otherwise
        // only status 1 throws, and a missing reply still lets streaming begin.
        if (initSetup.includesObdReadinessRecord) {
            val response = startResp ?: error("No response to ECMLink STREAM_ON")
            logStatus("STREAM_ON using config key 0x${toHex4(key)}")
            when (val status = response.byteAt(0)) {
                0 -> Unit
                1 -> error("ECMLink config key out of sync")
                else -> error("ECMLink STREAM_ON rejected with status $status")
            }
        } else if (startResp?.byteAt(0) == 1) {
            error("ECMLink config key out of sync")
        }

        streaming = true
        // Cancels any earlier reader first, so one readLoop at a time feeds frameDecoder.
        streamJob?.cancel()
        streamJob = scope.launch(Dispatchers.IO) {
            readLoop()
        }
    }

    private suspend fun stopStream() {
        // The reader is cancelled before the stop frame, because sendFrameWithRetries resets the
        // decoder and reads the same transport.
        streamJob?.cancel()
        streamJob = null
        if (!streaming) return
        try {
            // Any failure of the stop frame is ignored; the finally block still marks the stream
            // as stopped.
            sendFrameWithRetries(EcuLink.buildEmptyFrame(7), 0x87, true)
        } catch (_: Exception) {
        } finally {
            streaming = false
        }
    }

    /**
     * Sends command 4 and expects 0x84; a timeout throws. Entries are created with scaled = false,
     * so decodeFrame passes their raw values straight to each definition's convert.
     */
    private suspend fun requestTableOfContents(setup: EcmSetup): List<EcmTocEntry> {
        val resp = sendFrameWithRetries(EcuLink.buildEmptyFrame(4), 0x84, false)
        val frame = resp ?: error("No ECMLink TOC response")
        val result = mutableListOf<EcmTocEntry>()
        val deviceId = setup.deviceId
        if (setup.usesThresholdSteps) {
            // Two bytes per entry: top bit selects 16-bit width, the rest is the identifier
            var index = 0
            // Word 0x8012 gives a 16-bit entry with id 0x12, and word 0x0034 gives an 8-bit entry
            // with id 0x34; an odd trailing byte is ignored.
            while (index + 1 < frame.payload.size) {
                val word = frame.wordAt(index)
                val bitWidth = if ((word and 0x8000) != 0) 16 else 8
                val identifier = word and 0x7FFF
                val definition = EcmParameters.findParameter(deviceId, identifier)
                result.add(EcmTocEntry(definition, identifier, bitWidth, scaled = false))
                index += 2
            }
        } else {
            for (index in frame.payload.indices) {
                val identifier = frame.byteAt(index)
                val definition = EcmParameters.findParameter(deviceId, identifier)
                // Without threshold steps, each byte is an id, and the width comes from the
                // definition's bitSize, or 8 when none is found.
                result.add(EcmTocEntry(definition, identifier, definition?.bitSize ?: 8, scaled = false))
            }
        }
        return result
    }

    /**
     * Returns null on timeout and throws when the reply length differs from lengthBytes.
     */
    private suspend fun requestRecord(setup: EcmSetup, recordId: Int, lengthBytes: Int): ByteArray? {
        val deviceId = setup.deviceId
        val supportsCompactRecordIds = setup.blockSize >= 4714
        require(lengthBytes in 1..255) { "lengthBytes must be between 1 and 255" }

        val payload = mutableListOf<Byte>()
        // The record id is one byte for devices outside THRESHOLD_STEPS when it is below 240, and
        // two big-endian bytes otherwise. For example, record 224 with length 7 on such a device
        // gives [E0, 07], while record 152 on a device with blockSize 5000 gives [00, 98, 00, 07].
        if (deviceId !in EcuLink.THRESHOLD_STEPS && recordId < 240) {
            payload += (recordId and 0xFF).toByte()
        } else {
            payload += ((recordId shr 8) and 0xFF).toByte()
            payload += (recordId and 0xFF).toByte()
        }
        if (supportsCompactRecordIds) {
            payload += 0x00.toByte()
        }
        payload += lengthBytes.toByte()

        val request = EcuLink.buildFrame(payload.toByteArray(), 2)
        val response = sendFrameWithRetries(request, 0x82, false) ?: return null
        val validated = response.payload
        if (validated.size != lengthBytes) {
            error("Unexpected ECMLink setup record length ${validated.size}, expected $lengthBytes")
        }
        return validated
    }

    private suspend fun readLoop() {
        // Stops when the transport disconnects or this job is cancelled. Reads come in 100 ms
        // chunks, and frames other than 0x8F are drained and dropped.
        while (transport.connected && streamJob?.isActive != false) {
            try {
                val data = transport.readWithTimeout(100) ?: continue
                if (data.isEmpty()) continue
                frameDecoder.append(data, data.size)
                var frame = frameDecoder.nextFrame()
                while (frame != null) {
                    if (frame.command == 0x8F) {
                        decodeFrame(frame)
                    }
                    frame = frameDecoder.nextFrame()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling streamJob ends the loop instead of being logged as a
                // read error.
                throw e
            } catch (e: Exception) {
                if (transport.connected) {
                    logStatus("stream read error: ${e.message}")
                    // The 50 ms pause applies only while connected; after a disconnect, the loop
                    // condition ends the loop.
                    delay(50)
                }
            }
        }
    }

    /**
     * Skips the first two payload bytes, then reads one field per configRecords entry in order,
     * using 16-bit big-endian for widths over 8. For example, with records [8-bit, 16-bit],
     * payload bytes 2–4 of 10 01 02 give 16 and 258. The bare returns leave decodeFrame entirely,
     * so a short payload stops at the last complete field.
     */
    private fun decodeFrame(frame: ParsedFrame) {
        val payload = frame.payload
        if (payload.size < 2) return

        var bytePos = 2
        configRecords.forEach { record ->
            if (bytePos >= payload.size) return
            val value = if (record.bitWidth > 8) {
                if (bytePos + 1 >= payload.size) return
                val hi = payload[bytePos].toInt() and 0xFF
                val lo = payload[bytePos + 1].toInt() and 0xFF
                bytePos += 2
                ((hi shl 8) or lo).toDouble()
            } else {
                val byteValue = (payload[bytePos].toInt() and 0xFF).toDouble()
                bytePos += 1
                byteValue
            }
            // Scaled entries map the raw range onto 0–5, so 255 in an 8-bit field becomes 5.0.
            val scaledValue = if (record.scaled) {
                val divisor = if (record.bitWidth > 8) 65535.0 else 255.0
                value * 5.0 / divisor
            } else {
                value
            }
            // Entries without a definition still consume their bytes above, which keeps later
            // fields aligned.
            val definition = record.definition ?: return@forEach
            // The cast throws if convert returns anything other than a Double.
            val converted = definition.convert.invoke(scaledValue) as Double
            latestValues[definition.id] = converted
            sampleChannel.tryEmit(
                ParameterValue(
                    definition.id,
                    definition.name,
                    converted,
                    definition.unit,
                )
            )
        }
    }

    /** Publishes the failure while still connected, and stops the stream. */
    private suspend fun endOnFailure(e: Exception) {
        if (transport.connected) {
            statusLog.publish("ECMLink: ${e.message ?: "connection lost"}")
        }
        stopStream()
    }

    override fun launchSession() {
        // This does nothing while streaming with an active reader. On failure, status is published
        // only if still connected, and the stream is stopped.
        if (streaming && streamJob != null) return
        // Runs in the scope's own context; startStream must follow performSetup, because it needs
        // setup.
        scope.launch {
            try {
                performSetup()
                startStream()
            } catch (e: Exception) {
                endOnFailure(e)
            }
        }
    }

    override suspend fun collectSamples() {
        // Returns once STREAM_ON is accepted and the reader is launched; it does not wait for any
        // samples.
        withContext(Dispatchers.IO) {
            startStream()
        }
    }

    override suspend fun refresh() {
        sendInit()
    }

    override fun sendInit() {
        // Performs a full restart: clearing established makes performSetup repeat the handshake
        // instead of returning the cached setup.
        scope.launch(Dispatchers.IO) {
            try {
                stopStream()
                streaming = false
                established = false
                performSetup()
                parameterList = buildParameterList()
                startStream()
            } catch (e: Exception) {
                endOnFailure(e)
            }
        }
    }

    /**
     * Before any handshake, configRecords is empty, so the list falls back to
     * EcmParameters.buildSensorList().
     */
    override fun getItems(): List<ChannelDescriptor> =
        parameterList?.channels ?: buildParameterList().channels.ifEmpty { EcmParameters.buildSensorList() }

    override fun getTrigger(): EcuDefinitions? = parameterList

    override fun format(parameter: ParameterId): String? {
        // Returns null until a handshake has succeeded; after that, matching is left to
        // EcmParameters, using the current channel ids.
        if (setup == null) return null
        val ids = parameterList?.channels?.mapTo(LinkedHashSet(), ChannelDescriptor::id) ?: LinkedHashSet()
        return EcmParameters.findSupportedParameter(ids, parameter)
    }

    override fun annotate(code: String): String? {
        // Every path returns a string: the code itself when there is no setup, the platform is
        // unknown or the code is not in the catalog, and otherwise "code - description".
        val info = setup ?: return code
        val catalog = when (DtcCodes.platformForModelCode(info.deviceId)) {
            EcuPlatform.DSM_1G -> DtcCodes.shortCodes
            EcuPlatform.DSM_2G -> DtcCodes.genericCodes
            EcuPlatform.EVO_1_3 -> DtcCodes.allCodes
            null -> return code
        }
        val description = catalog[code] ?: return code
        return "$code - $description"
    }

    override suspend fun fetchSession() {
        withContext(Dispatchers.IO) {
            // Does nothing before a handshake. This rebuild keeps duplicate ids and leaves
            // configRecords unchanged, so decodeFrame still walks the table read during setup.
            val current = setup ?: return@withContext
            val entries = requestTableOfContents(current)
            parameterList = entries.mapNotNull { entry ->
                entry.definition?.let { param ->
                    ChannelDescriptor(
                        id = param.id,
                        name = "[ECMLink] ${param.name}",
                        address = entry.identifier,
                        byteCount = (entry.bitWidth / 8).coerceAtLeast(1),
                        format = Linear(1.0),
                        unit = param.unit,
                    )
                }
            }.let(::EcuDefinitions)
        }
    }

    /** Stops reading the stream; the stop frame goes out with shutdown. */
    override fun cancelCollection() {
        // streaming stays true, so a later startStream only relaunches the reader and sends no new
        // STREAM_ON.
        streamJob?.cancel()
        streamJob = null
    }

    override suspend fun shutdown() {
        withContext(Dispatchers.IO) {
            // Sends the stop frame only if STREAM_ON had succeeded, and cancels the reader in
            // every case.
            stopStream()
        }
    }

    /**
     * The same hot flow is returned on every call; it has no replay, so subscribers see only
     * samples emitted after they subscribe.
     */
    override fun readOnce(): SharedFlow<ParameterValue> = sampleFlow

    /**
     * Holds the defaults until performSetup completes.
     */
    override fun getSource(): ProtocolCapabilities = captureState

    private fun logStatus(message: String) {
        debugLog.log("[ECMLINK] $message")
    }

    /**
     * Makes up to three attempts. Each one resets the decoder, reinitialises the transport, lowers
     * RTS, writes the request, then reads until a 600 ms deadline. The first valid frame with
     * expectedCmd is returned, and other frames are logged and discarded. Attempts are 200 ms
     * apart, so failure returns null after roughly 2.2 s or a little more.
     */
    private suspend fun sendFrameWithRetries(request: ByteArray, expectedCmd: Int, retry: Boolean): ParsedFrame? {
        // Only used for log labels; an empty request is logged as 0x00.
        val cmdByte = request.firstOrNull()?.toInt()?.and(0xFF) ?: 0
        val cmdLabel = "0x%02X".format(cmdByte)
        var attempt = 0
        while (attempt < 3) {
            frameDecoder.reset()
            transport.initialize()
            transport.setRts(false)

            // Every outgoing frame is preceded by four 0x5A sync bytes
            val prefix = ByteArray(4) { 0x5A }
            val fullPayload = prefix + request
            val total = fullPayload.size
            val hex = ObdBridge.toHex(fullPayload)
            logStatus("TX_FRAME cmd=$cmdLabel attempt=${attempt + 1}/3 ${total}B hex=[$hex]")
            transport.write(fullPayload)
            val deadline = System.currentTimeMillis() + 600L
            var rxBytes = 0
            // A read begun just before the deadline can take up to its 100 ms timeout, so one
            // attempt may last about 700 ms.
            while (System.currentTimeMillis() < deadline) {
                val rx = transport.readWithTimeout(100)
                if (rx == null || rx.isEmpty()) continue
                rxBytes += rx.size

                val rxHex = ObdBridge.toHex(rx)
                logStatus("RX_CHUNK ${rx.size}B hex=[$rxHex]")
                frameDecoder.append(rx, rx.size)
                var responseFrame = frameDecoder.nextFrame()
                while (responseFrame != null) {
                    if (responseFrame.isValid && responseFrame.command == expectedCmd) {
                        val payload = responseFrame.payload
                        logStatus(
                            "RX_FRAME cmd=0x%02X payload=${payload.size}B hex=[${ObdBridge.toHex(payload)}]".format(
                                responseFrame.command,
                            )
                        )
                        return responseFrame
                    }
                    logStatus("RX_FRAME unexpected cmd=0x%02X (waiting for 0x%02X), discarding".format(responseFrame.command, expectedCmd))
                    responseFrame = frameDecoder.nextFrame()
                }
            }
            logStatus("TIMEOUT cmd=$cmdLabel attempt=${attempt + 1} after 600ms, rx=${rxBytes}B")
            attempt += 1
            if (attempt < 3) {
                delay(200)
            }
        }
        return null
    }
}
