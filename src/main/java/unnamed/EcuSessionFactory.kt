package unnamed

import android.app.Application
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts the ECU session a connect asks for: it wakes the ECU over the adapter's transport, reads
 * the ids the ECU answers with, and builds the protocol's live session, the link that
 * ConnectionManager.onConnected takes over. Null when the ECU does not answer, or when no session
 * engine for the protocol stands in the tree yet.
 */
class EcuSessionFactory(
    private val application: Application,
    private val scope: CoroutineScope,
    private val unitSettings: UnitSettings,
    private val settings: SettingsStore,
    private val appLog: DiagnosticLog,
    private val stateSetter: StateSetterAdapter,
) {
    /** Initialises the ECU for [protocol] over [transport]; [log] (or the app log) takes the progress lines. */
    suspend fun initEcu(transport: Transport?, protocol: Protocol?, address: String?, log: Function1<*, *>?): ConnectedInfo? {
        if (transport == null || protocol == null) return null
        val say: (String) -> kotlin.Unit = { msg ->
            @Suppress("UNCHECKED_CAST")
            if (log != null) (log as Function1<String, Any?>).invoke(msg) else appLog.invoke(msg)
            kotlin.Unit
        }
        val name = address ?: protocol.name
        say("[CONN] starting the $protocol session on $name")
        return when (protocol) {
            // SSM over CAN reads through the hybrid session too (the first commit holds no other SSM CAN engine).
            ProtocolType.SSM_CAN_HYBRID, ProtocolType.SSM_CAN ->
                initHybridEcu(transport, name, ItemSelectionListener { msg -> say(msg.toString()) })?.copy(protocol = protocol)
            ProtocolType.SSM -> {
                val ids = ssmKLineInit(transport) ?: run {
                    say("[CONN] SSM K-line: no answer to the init request")
                    return null
                }
                say("[CONN] SSM K-line: ECU id ${ids.ecuId}")
                ssmOverKLine(transport, name, ids, say)
            }
            else -> when (settings.connectionSelection.vehicleFamilyId) {
                // The resolver maps every family but Subaru's to generic OBD-II; ECMLink speaks its own frames.
                VehicleFamily.ECMLINK_DSM_EVO -> initEcmLink(transport, name, say)
                VehicleFamily.VW_AUDI_KWP -> {
                    val engine = KwpEngine(transport, scope, object : Payload {
                        override fun invoke(p1: Any?): Any? = say(p1.toString())
                    })
                    ConnectedInfo(name = name, link = PolledEngineLink.of(engine), protocol = protocol, adapter = transport)
                }
                VehicleFamily.MITSUBISHI_MUT_OBD, VehicleFamily.MITSUBISHI_CAN_NATIVE -> mutOverElm(transport, protocol, name, say)
                VehicleFamily.NISSAN_CONSULT -> ConnectedInfo(name = name, adapter = transport, protocol = protocol,
                    link = ConsultPoller(transport, scope, LogSink { msg -> say(msg) }).link())
                VehicleFamily.MITSUBISHI_MUT, VehicleFamily.MITSUBISHI_MUT_DSM, VehicleFamily.MITSUBISHI_MUT_1G -> ConnectedInfo(name = name,
                    adapter = transport, protocol = protocol, link = MutPoller(transport, scope, (if (settings.connectionSelection.vehicleFamilyId ==
                    VehicleFamily.MITSUBISHI_MUT) EcuDataTable.parameters else EcuDataTable.dsmParameters).filterIsInstance<ParamDef>()).link())
                VehicleFamily.BMW_DS2 -> {
                    val poller = EcuPoller(transport, scope, LogSink { msg -> say(msg) })
                    ConnectedInfo(name = name, link = PolledEngineLink.of(poller), protocol = protocol, adapter = transport)
                }
                else -> if (protocol == ProtocolType.OBD_TACTRIX) obdOverCan(transport, name)
                else if (protocol == ProtocolType.OBD_ASCII) obdOverElm(transport, name, say) else {
                    say("[CONN] no session engine for $protocol")
                    null
                }
            }
        }
    }

    /**
     * ECMLink over the USB serial cable: the session's SETUP handshake and table of contents are read
     * and its stream started here, so the manager takes over a link whose definitions are known; the
     * id it reads (ecmlink:device:firmware:...) lands in [ecmLinkSessionId]. Null when the ECU does not answer.
     */
    private suspend fun initEcmLink(transport: Transport, name: String, say: (String) -> kotlin.Unit): ConnectedInfo? {
        val serial = transport as? UsbSerialTransport ?: run {
            say("[CONN] ECMLink needs the USB serial cable")
            return null
        }
        val log = ItemSelectionListener { msg -> say(msg.toString()) }
        val host = object : SessionContainer {
            override val store = object : SessionStore {
                override fun update(expected: String?, value: String) {
                    ecmLinkSessionId.compareAndSet(expected, value)
                }
            }
        }
        val debug = object : Payload {
            override fun invoke(p1: Any?): Any? = say(p1.toString())
        }
        val session = EcmLinkSession(serial, scope, log, host, debug)
        try {
            session.collectSamples()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            say("[CONN] ECMLink: ${e.message}")
            return null
        }
        return ConnectedInfo(name = name, link = session, protocol = ProtocolType.ECMLINK, adapter = transport)
    }

    /**
     * OBD-II over the pass-through adapter's raw CAN (CommandChannel): every supported PID is polled,
     * and the Subaru Mode $22 probe (the CONNECT screen's MODE $22 chip) runs for the Mode $22 family.
     */
    private fun obdOverCan(transport: Transport, name: String): ConnectedInfo {
        val manager = (application as EcuPulseApp).getConnectionManager()
        val channel = CommandChannel(
            transport, scope, ProfileSource { unitSettings.units.value }, ValueSupplier { null },
            settings.connectionSelection.vehicleFamilyId == VehicleFamily.SUBARU_OBD_MODE22, ValueSupplier { null },
            Mode22Options(PrefsStore(application, 3)),
            CallbackRouter2(1, manager, ConnectionManager::class.java, "appLog", "appLog(Ljava/lang/String;)V", 0, 0, 10)
        )
        return ConnectedInfo(name = name, link = channel, protocol = ProtocolType.OBD_TACTRIX, adapter = transport)
    }

    /**
     * Generic OBD-II over an ELM327/STN adapter (Bluetooth or USB): the init probe's VIN and calibration
     * id (the car's ids, with the calibration id as its ECU id), the AT set-up with automatic
     * protocol search (the STN extensions when the adapter answers STDI), the supported-PID read,
     * then the link that polls them (ObdAsciiLink) through the manager's PID poller, with the make's
     * service 22 identifiers (Mazda, GM or Honda) when that make's enhanced family is selected.
     */
    private suspend fun obdOverElm(transport: Transport, name: String, say: (String) -> kotlin.Unit): ConnectedInfo? {
        // The init probe reads the car's ids: the VIN (09 02) and the calibration id (09 04, left in ObdAdapter.lastRaw).
        val probe = ElmInitializer(0).initAndReadVin(transport)
        val calId = ObdAdapter.lastRaw
        val adapter = StnElmTransport(transport)
        val supported = if (adapter.initializeAdapter("0")) adapter.getSupportedPids() else null
        if (supported == null) {
            say("[CONN] OBD-II: the adapter or the ECU did not answer the set-up")
            return null
        }
        say("[CONN] OBD-II: protocol ${adapter.protocol}, ${supported.size} supported PIDs")
        val poller = (application as EcuPulseApp).getConnectionManager().dtcEngine
        val enhanced = when (settings.connectionSelection.vehicleFamilyId) {
            VehicleFamily.MAZDA_OBD_ENHANCED -> MessageDecoder.INSTANCE
            VehicleFamily.GM_OBD_ENHANCED -> GmDecoderSource.INSTANCE
            VehicleFamily.HONDA_OBD_ENHANCED -> HondaDecoderSource.INSTANCE
            else -> null
        }
        val link = ObdAsciiLink(adapter, poller, supported, ProfileSource { unitSettings.units.value }, scope, enhanced)
        return ConnectedInfo(name = name, link = link, protocol = ProtocolType.OBD_ASCII, adapter = transport,
            vin = probe.vin, ecuId = calId)
    }

    /**
     * MUT over OBD-II through an ELM327/STN adapter: the session (SessionRunner) under the plan's
     * protocol hint, with the `$A0` probe of the Evo table; the ECU name it reads is the car's ECU id.
     */
    private fun mutOverElm(transport: Transport, protocol: Protocol, name: String, say: (String) -> kotlin.Unit): ConnectedInfo {
        val manager = (application as EcuPulseApp).getConnectionManager()
        val plan = ProtocolResolver.get(settings.connectionSelection, null, null, 14)
        val probe = EcuScanner(MutTable.EVO, EcuDataTable.parameters.filterIsInstance<ParamDef>(), Log { say(it) })
        val session = EcuSession(transport, plan.protocolHint, plan.engineKind, probe, protocol, manager.dtcEngine,
            ProfileSource { unitSettings.units.value }, scope, say)
        if (settings.connectionSelection.vehicleFamilyId == VehicleFamily.MITSUBISHI_CAN_NATIVE) session.mode23 = EvoxMode23Reader(session)
        session.onStatus = say
        session.onEcuName = { manager.identity = VehicleIdentity(it, manager.romId, manager.identity?.vin) }
        return ConnectedInfo(name = name, link = session, protocol = protocol, adapter = transport)
    }

    /** The id of the running ECMLink session, once its SETUP was read. */
    val ecmLinkSessionId = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)

    /** SSM over CAN with passive CAN frames: the SSM CAN init, then the hybrid frame session. */
    suspend fun initHybridEcu(transport: Transport?, name: String?, listener: ItemSelectionListener?): ConnectedInfo? {
        if (transport == null) return null
        val ids = ssmCanInit(transport)
        if (ids == null) {
            listener?.onMessage("[Hybrid] no answer to the SSM CAN init")
            return null
        }
        listener?.onMessage("[Hybrid] ECU id ${ids.ecuId}")
        val definitions = ssmDefinitions(ids)
        val session = HybridFrameProcessor(transport, definitions.parameters, scope, listener)
        session.definitions = definitions
        session.dimeModFactory = dimeModFactory(session, ids, listener)
        return ConnectedInfo(
            name = name ?: ProtocolType.SSM_CAN_HYBRID.name,
            link = session,
            protocol = ProtocolType.SSM_CAN_HYBRID,
            adapter = transport,
            ecuId = ids.ecuId,
            romId = ids.ecuId,
            capabilityBytes = ids.capabilities,
        )
    }

    /**
     * The imported logger definitions as this ECU reads them: the SSM parameters whose capability bit
     * (ecubyteindex, ecubit) the init answer sets, then the ecu params with an address for its ECU id;
     * the definitions' ecu params and trouble codes ride along.
     */
    private fun ssmDefinitions(ids: SsmIds): EcuDefinitions {
        val loaded = EcuLink.loadDefinitions(EcuLink.CODE_10, application) as? EcuDefinitions ?: return EcuDefinitions(emptyList())
        val caps = ids.capabilities
        val supported = loaded.parameters.filter {
            val index = it.ecuByteIndex
            caps.isEmpty() || index < 0 || index < caps.size && (caps[index].toInt() shr it.ecuBit) and 1 == 1
        }
        val resolved = loaded.ecuParams.mapNotNull { (it as EcuParamEntry).findConversion(ids.ecuId) }
        return EcuDefinitions(supported + resolved, loaded.ecuParams, loaded.dtcCodes)
    }

    /** The DimeMod verifier factory of an SSM session (SuspendLambda kind 2): its status lines go to [log]. */
    private fun dimeModFactory(session: DataPoller, ids: SsmIds, log: ItemSelectionListener?) = SuspendLambda(session.memoryProtocol,
        RomDescriptorImporter(application), ids.ecuId, ItemSelectionListener { log?.onMessage("[DimeMod] $it") })

    /**
     * SSM over the K-line: the definitions' channels are read in the hybrid session's batches, each
     * sent as one A8 address-read packet; the answer (0xE8, then one byte per address) is decoded by
     * the same batch decoder.
     */
    private fun ssmOverKLine(transport: Transport, name: String, ids: SsmIds, say: (String) -> kotlin.Unit): ConnectedInfo {
        val definitions = ssmDefinitions(ids)
        val log = ItemSelectionListener { msg -> say(msg.toString()) }
        val decoder = HybridFrameProcessor(transport, definitions.parameters, scope, log)
        val link = object : DataPoller(), ResultSource, RatedLink {
            var poll: kotlinx.coroutines.Job? = null
            override val adapter = transport
            override val memoryProtocol = ProtocolType.SSM
            @Suppress("UNCHECKED_CAST")
            override val stateFlow = decoder.stateFlow as SharedFlow<Any?>
            override fun isCollecting() = poll?.isActive == true
            override fun start() = startCollecting()
            override fun startCollecting() {
                if (!isCollecting()) poll = scope.launch(Dispatchers.IO) { pollKLine(transport, decoder, say) }
            }
            override fun cancelCollection() {
                poll?.cancel()
            }
            override suspend fun awaitStop() {
                poll?.cancelAndJoin()
            }
            override fun getItems() = definitions.parameters
            override fun getTrigger() = definitions
            override fun sampleRate() = decoder.ssmRate
        }
        link.dimeModFactory = dimeModFactory(link, ids, log)
        return ConnectedInfo(name = name, link = link, protocol = ProtocolType.SSM, adapter = transport,
            ecuId = ids.ecuId, romId = ids.ecuId, capabilityBytes = ids.capabilities)
    }

    /** Reads every batch in turn while the link is up; a batch without a valid answer is skipped. */
    private suspend fun pollKLine(transport: Transport, decoder: HybridFrameProcessor, say: (String) -> kotlin.Unit) {
        if (decoder.getSignals().isEmpty()) return say("[SSM] no imported definition channel for this ECU")
        try {
            while (transport.isConnected) for (batch in decoder.getSignals()) {
                // A stop (DataPoller.awaitStop) ends the loop even when the adapter answers without suspending.
                currentCoroutineContext().ensureActive()
                val addresses = batch.entries.flatMap { ((it as kotlin.Pair<*, *>).second as IntArray).asList() }.toIntArray()
                val packet = AppUtils2.buildReadAddressesPacket(true, addresses) ?: continue
                // A stop waits for the answer to the batch just sent, so the next request takes its own.
                val payload = withContext(NonCancellable) {
                    transport.flushInput()
                    transport.write(packet)
                    transport.readWithTimeout(1000L)
                }?.let { AppUtils2.extractSsmPayload(it) } ?: continue
                if (decoder.handleSsmResponse(batch, payload)) decoder.ssmCount++
                HybridFrameProcessor.reportStats(decoder, System.currentTimeMillis())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            say("[SSM] K-line poll ended: ${e.message}")
        }
    }

    /** The ids an SSM init answer carries: 3 bytes of SSM id, 5 bytes of ECU id, then capability bytes. */
    private class SsmIds(val ecuId: String, val capabilities: ByteArray)

    private fun parseIds(answer: ByteArray, from: Int): SsmIds? {
        if (answer.size < from + 8) return null
        val ecuId = answer.copyOfRange(from + 3, from + 8).joinToString("") { "%02X".format(it.toInt() and 0xFF) }
        return SsmIds(ecuId, answer.copyOfRange(from + 8, answer.size))
    }

    /** K-line init: packet 0xBF from 0xF0 to 0x10; the answer's payload starts with 0xFF. */
    private suspend fun ssmKLineInit(transport: Transport): SsmIds? {
        val packet = AppUtils2.buildSsmPacket(0x10.toByte(), 0xF0.toByte(), byteArrayOf(0xBF.toByte())) ?: return null
        transport.flushInput()
        transport.write(packet)
        val reply = transport.readWithTimeout(3000L) ?: return null
        val payload = AppUtils2.extractSsmPayload(reply) ?: return null
        if ((payload[0].toInt() and 0xFF) != 0xFF) return null
        return parseIds(payload, 1)
    }

    /** CAN init: `00 00 07 E0 AA`, answered under 00 00 07 E8 with 0xEA and the ids. */
    private suspend fun ssmCanInit(transport: Transport): SsmIds? {
        transport.flushInput()
        transport.write(byteArrayOf(0x00, 0x00, 0x07, 0xE0.toByte(), 0xAA.toByte()))
        val reply = transport.readWithTimeout(3000L) ?: return null
        if (reply.size < 5 || (reply[4].toInt() and 0xFF) != 0xEA) return null
        return parseIds(reply, 5)
    }
}
