/*
 * Implements parts of a Subaru SSM diagnostic link, plus several unrelated helpers that share the
 * class. It reads the VIN and runs the SSM init handshake over CAN or K-line through a Transport.
 * It also discovers and opens USB serial adapters, picks subtitle decoders by MIME type, looks up
 * lite-message layouts, builds camera2 output configurations and marshals bundles. For the init,
 * initCan and initKLine build the request bytes and pass them to performHandshake together with a
 * waiter, awaitReply or awaitAckByte. The waiter's ValidationResult decides whether to stop or
 * retry. Every deadline is measured with nowMillis, so the timing is immune to wall-clock changes.
 */
package unnamed

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.SurfaceTexture
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.driver.FtdiSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Objects
import unnamed.Logger4.throwIllegalState
import unnamed.Preconditions.throwIllegalArgument
import unnamed.VinDecoder.extractVin

/**
 * Declares no fields of its own, so the members depend only on their arguments and the companion's
 * constants; the interface methods not used here are empty or identity implementations.
 */
class SsmProtocol : CueReplacementPolicy, MessageInfoLookup, MenuPresenter.Callback, TimestampMapper, MessageSink, AutoCloseable,
    CueDecoderFactory {

    /**
     * Sends the VIN request on the broadcast header and returns the first answer that decodes to a VIN,
     * or null when none arrives within [timeoutMs].
     */
    suspend fun readEcuId(transport: Transport, timeoutMs: Long): String? {
        // Drops stale bytes before sending, so that a leftover frame from an earlier exchange is
        // not taken as the VIN answer.
        transport.clearInput()
        // The frame is the 4-byte 0x7DF header followed by service 0x09 PID 0x02, giving six
        // bytes: 00 00 07 DF 09 02.
        transport.write(HEADER_PREFIX + REQUEST_BYTES)

        // A fixed absolute deadline means the remaining time shrinks with each read. With
        // timeoutMs = 2000, a read returning after 1500 ms leaves about 500 ms for the next one.
        val t = nowMillis() + timeoutMs
        var r = t - nowMillis()
        // A zero or negative timeout returns null without reading at all.
        if (r <= 0) return null

        var buffer = transport.read(r)

        while (buffer != null) {
            // Frames of four bytes or fewer carry only a header and are skipped. Longer ones have
            // the header cut off, so classification and VIN extraction see only the payload.
            if (buffer.size > 4) {
                val d = buffer.copyOfRange(4, buffer.size)
                // Non-answer frames, and answers from which extractVin gets no VIN, fall through
                // to the next read instead of ending the search.
                if (classifyResponse(REQUEST_BYTES, d) == FrameType.ANSWER) {
                    val s = extractVin(d)
                    if (s != null) return s
                }
            }
            r = t - nowMillis()
            // The loop also ends when a read returns null, so the method returns null either on
            // timeout or when the transport has no more data.
            if (r <= 0) break
            buffer = transport.read(r)
        }
        return null
    }

    /**
     * Shared init handshake: sends [request] at most twice, waiting [firstTimeoutMs] for the first
     * answer and [retryTimeoutMs] for the second, with a 300 ms pause after a silent first attempt.
     * A refusal ends the search immediately.
     */
    suspend fun performHandshake(
        transport: Transport,
        request: ByteArray,
        label: String,
        logger: (String) -> kotlin.Unit,
        firstTimeoutMs: Long,
        retryTimeoutMs: Long,
        awaitResult: suspend (Long) -> Any?
    ): Boolean? {
        // Runs attempts 1 and 2 only. Attempt 1 waits firstTimeoutMs and attempt 2 waits
        // retryTimeoutMs; input is cleared and the request is rewritten before each.
        for (attempt in 1 until 3) {
            transport.clearInput()
            transport.write(request)
            // The waiter's result is cast to ValidationResult, so a waiter returning any other
            // type fails here with a ClassCastException.
            when (awaitResult(if (attempt == 1) firstTimeoutMs else retryTimeoutMs) as ValidationResult) {
                ValidationResult.ACCEPTED -> return true
                ValidationResult.REFUSED -> {
                    logger.invoke("[CONN] $label: the engine ECU refused SSM init")
                    return false
                }

                // A silent first attempt logs and pauses 300 ms before the retry. A silent second
                // attempt just exits the loop.
                ValidationResult.SILENT -> {
                    if (attempt == 1) {
                        logger.invoke("[CONN] $label: no answer to the first init, asking once more")
                        delay(300)
                    }
                }
            }
        }
        // Reached only when both attempts were silent, so silence and refusal both give false;
        // only the log lines tell them apart.
        return false
    }

    /**
     * Maps code 7 to 6 and every other code, including 0 or negatives, to 3.
     */
    fun modeFor(code: Int): Int {
        if (code == 7) {
            return 6
        }
        return 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    override fun flush() {}

    override fun onMessage(message: String) {}

    /**
     * Picks a decoder by the format's MIME type. Most readers are built directly; DVB needs page
     * IDs from the initialization data and drawing state set up here.
     */
    override fun createDecoder(format: SampleFormat): CueDecoder? {
        val mimeType = format.sampleMimeType
        val initializationData = format.initializationData
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs" -> {
                    val decoder = DvbSubtitleReader()
                    // The first initialization-data entry must be a byte array. Its first two
                    // unsigned shorts, read in order, are the composition page ID and then the
                    // ancillary page ID.
                    val data = BitReader(initializationData[0] as ByteArray)
                    val compositionPageId = data.readUnsignedShort()
                    val ancillaryPageId = data.readUnsignedShort()
                    val defaultPaint = Paint()
                    decoder.defaultPaint = defaultPaint
                    defaultPaint.style = Paint.Style.FILL_AND_STROKE
                    // SRC mode makes drawn objects replace the pixels under them, while the fill
                    // paint below uses DST_OVER so region fills go behind what is already drawn.
                    defaultPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                    defaultPaint.pathEffect = null
                    val fillRegionPaint = Paint()
                    decoder.fillRegionPaint = fillRegionPaint
                    fillRegionPaint.style = Paint.Style.FILL
                    fillRegionPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    fillRegionPaint.pathEffect = null
                    decoder.canvas = Canvas()
                    decoder.defaultDisplayDefinition = DvbDisplayDefinition(719, 575, 0, 719, 0, 575)
                    decoder.defaultClut = DvbClut(
                        0,
                        intArrayOf(0, -1, -16777216, -8421505),
                        DvbSubtitleReader.defaultFourBitClut(),
                        DvbSubtitleReader.defaultEightBitClut()
                    )
                    // Stores the two page IDs read above, in the same order.
                    decoder.pageIds = DvbPageIds(compositionPageId, ancillaryPageId)
                    return decoder
                }

                "application/pgs" -> return PgsSubtitleReader(10)
                "application/x-mp4-vtt" -> return Mp4VttReader(1)
                "text/vtt" -> return WebVttReader(12)
                "application/x-quicktime-tx3g" -> return Tx3gReader(initializationData)
                "text/x-ssa" -> return SsaReader(initializationData)
                "application/vobsub" -> return VobSubReader(initializationData)
                "application/x-subrip" -> return SubRipReader()
                "application/ttml+xml" -> return TtmlReader()
            }
        }
        // A null or unlisted MIME type reaches this report. The null return is reached only if
        // that call returns normally.
        throwIllegalArgument("Unsupported MIME type: $mimeType")
        return null
    }

    override fun close() {}

    override fun adjustTimestamp(timeUs: Long): Long = timeUs

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {}

    /**
     * Accepts exactly the nine MIME types that createDecoder and cueReplacementBehavior handle.
     * Objects.equals makes a null MIME type return false rather than throw.
     */
    override fun supportsFormat(format: SampleFormat): Boolean {
        val mimeType = format.sampleMimeType
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") ||
            Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") ||
            Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") ||
            Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") ||
            Objects.equals(mimeType, "application/ttml+xml")
    }

    override fun isSupported(messageClass: Class<*>): Boolean {
        // True for LiteMessage and any subclass of it, matching the check that messageInfoFor
        // performs.
        return LiteMessage::class.java.isAssignableFrom(messageClass)
    }

    override fun messageInfoFor(messageClass: Class<*>): MessageLayout? {
        if (LiteMessage::class.java.isAssignableFrom(messageClass)) {
            try {
                // Asks the class's default instance for its layout through invokeMethod(3, null).
                // Any failure, including a wrong result type, is rewrapped with the class name.
                return LiteMessage.defaultInstanceOf(messageClass.asSubclass(LiteMessage::class.java))
                    .invokeMethod(3, null) as MessageLayout?
            } catch (e: Exception) {
                throw RuntimeException("Unable to get message info for " + messageClass.name, e)
            }
        }
        throwIllegalArgument("Unsupported message type: " + messageClass.name)
        return null
    }

    /**
     * Returns 2 for the DVB, PGS, MP4-VTT, TX3G and VobSub types and 1 for WebVTT, SSA, SubRip and
     * TTML. Other types reach the report below.
     */
    override fun cueReplacementBehavior(format: SampleFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip", "application/ttml+xml" -> return 1
            }
        }
        throwIllegalArgument("Unsupported MIME type: $mimeType")
        return 0
    }

    companion object {
        @JvmField
        val INSTANCE = SsmProtocol()

        /** Four-byte CAN identifier header for ID 0x7DF. */
        @JvmField
        val HEADER_PREFIX = byteArrayOf(0x00, 0x00, 0x07, 0xDF.toByte())

        /** Payload of the VIN request: service 0x09, PID 0x02. */
        @JvmField
        val REQUEST_BYTES = byteArrayOf(0x09, 0x02)

        @JvmField
        val INSTANCE_B = SsmProtocol()

        @JvmField
        val INSTANCE_C = SsmProtocol()

        @JvmField
        val INSTANCE_D = SsmProtocol()

        @JvmField
        val INSTANCE_E = SsmProtocol()

        /** Monotonic clock in milliseconds. */
        fun nowMillis(): Long = System.nanoTime() / 1_000_000

        /** Serializes the items as bundles under key "c" together with [timestamp] under key "d". */
        fun serializeBundles(items: ReadOnlyList<*>, timestamp: Long): ByteArray {
            val tk = CueBundler()
            val list = ArrayList<Bundle>(items.size)
            // Each item is converted by the same CueBundler and must yield a Bundle, or the cast
            // fails.
            for (index in 0 until items.size) {
                list.add(tk.apply(items[index]) as Bundle)
            }
            val bundle = Bundle().apply {
                putParcelableArrayList("c", list)
                putLong("d", timestamp)
            }
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // Marshalling must happen before recycle, because the parcel cannot be used after it
            // is returned to the pool.
            val array = parcel.marshall()
            parcel.recycle()
            return array
        }

        /**
         * Collects the device's IDs, interfaces and serial driver kind. FTDI devices listed in
         * [SupportedUsb.openPortProductIds] are not probed and report no driver.
         */
        fun describeDevice(device: UsbDevice, prober: UsbSerialProber): DeviceFacts {
            val interfaces = readInterfaces(device)
            // FTDI products from the open-port list skip probing entirely, so they report
            // InterfaceKind.NONE even though a driver exists for them.
            val driver = when {
                isFtdiDevice(device) -> null
                else -> prober.probeDevice(device)
            }
            // A CDC-ACM driver maps to CDC and every other probed driver to CHIP. No match from
            // the prober also gives NONE.
            val serialInterface = when (driver) {
                null -> InterfaceKind.NONE
                is CdcAcmSerialDriver -> InterfaceKind.CDC
                else -> InterfaceKind.CHIP
            }
            return DeviceFacts(
                device.vendorId,
                device.productId,
                interfaces,
                serialInterface,
                device.productName
            )
        }

        /** Lists each interface's class and whether it has bulk IN and bulk OUT endpoints. */
        fun readInterfaces(device: UsbDevice): ArrayList<InterfaceFacts> {
            // Keeps one entry per interface, in interface index order. An interface without bulk
            // endpoints reports false for both directions.
            return (0 until device.interfaceCount).mapTo(ArrayList(device.interfaceCount)) { index ->
                val usbInterface = device.getInterface(index)
                val endpoints = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                val bulkEndpoints = endpoints.filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
                InterfaceFacts(
                    usbInterface.interfaceClass,
                    bulkEndpoints.any { it.direction == UsbConstants.USB_DIR_IN },
                    bulkEndpoints.any { it.direction == UsbConstants.USB_DIR_OUT }
                )
            }
        }

        fun isFtdiDevice(device: UsbDevice): Boolean {
            // Requires vendor ID 1027 and a product ID in the open-port list; either condition
            // alone is not enough.
            return device.vendorId == 1027 && SupportedUsb.openPortProductIds.contains(device.productId)
        }

        /**
         * Builds an [UsbSerialProber] whose table matches everything the default table does plus the
         * [SupportedUsb.extraProductIds] FTDI products mapped to the FTDI driver.
         */
        fun createProber(): UsbSerialProber {
            val table = UsbSerialProber.getDefaultProbeTable()
            for (productId in SupportedUsb.extraProductIds) {
                // Registers each extra product under vendor 1027 with the FTDI driver, so probing
                // through the returned prober also matches those devices.
                table.addProduct(1027, productId.toInt(), FtdiSerialDriver::class.java)
            }
            return UsbSerialProber(table)
        }

        /** Opens [port] at the link's baud rate, raises DTR and starts reading into a buffered channel. */
        fun openLink(port: UsbSerialPort, connection: UsbDeviceConnection, baudRate: Int): SerialLink {
            val link = SerialLink(port, connection, baudRate)
            // A link already marked open is returned as is, without reopening the port or starting
            // a second reader.
            if (link.isOpen) {
                return link
            }
            try {
                port.open(connection)
                // Uses 8 data bits, 1 stop bit and no parity at the link's baud rate.
                port.setParameters(link.baudRate, 8, 1, 0)
            } catch (e: Exception) {
                // On any failure to open or configure, the port is closed, ignoring any error from
                // that, then the connection is closed. The original exception is then rethrown.
                try {
                    link.port.close()
                } catch (e1: Exception) {
                }
                link.connection.close()
                throw e
            }
            try {
                // A failure to raise DTR is ignored; the link is still marked open and reading
                // starts.
                port.setDTR(true)
            } catch (e: Exception) {
            }
            link.isOpen = true
            // Reads go into a channel buffering up to 512 chunks. isOpen and incoming are set
            // before the reader job is launched on the link's scope.
            val channel = Channel<ByteArray>(512)
            link.incoming = channel
            link.readerJob = link.scope.launch { link.pumpReads(channel) }
            return link
        }

        /**
         * Builds the [OutputConfiguration] for the given [outputType]. Returns null when a required
         * value is missing, the type is unsupported or the surface-based configuration can't be created.
         */
        fun createOutputConfiguration(
            surface: Surface?,
            format: Int? = null,
            outputType: EcuLink = EcuLink.CODE_27A,
            mirrorMode: MirrorMode?,
            dynamicRangeProfile: DynamicRangeProfile?,
            streamUseCase: StreamUseCase?,
            list: List<*>,
            size: Size?,
            surfaceSharing: Boolean = false,
            surfaceGroupId: Int = -1,
            physicalCameraId: String?
        ): OutputHolder? {
            // CODE_27D uses the format-and-size factory only on API 35 and above. Below that it
            // falls into the else branch, where the when has no CODE_27D case, and it returns null
            // as unsupported.
            val outputConfiguration = if (outputType == EcuLink.CODE_27D && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                val internalPixelFormat = format ?: run {
                    throwIllegalState("Required value was null.")
                    return null
                }

                val surfaceSize = size ?: run {
                    throwIllegalState("Required value was null.")
                    return null
                }

                MediaFactories.createOutputConfiguration(internalPixelFormat, surfaceSize)
            } else {
                // Every type except CODE_27A is deferred: it needs a size and a surface class
                // instead of a surface.
                if (outputType != EcuLink.CODE_27A) {
                    val surfaceSize = size ?: run {
                        throwIllegalState("Size must defined when creating a deferred OutputConfiguration.")
                        return null
                    }

                    // For example, CODE_27C with size 1920x1080 gives
                    // OutputConfiguration(Size(1920, 1080), SurfaceTexture class). The MediaCodec
                    // and MediaRecorder targets also need API 35.
                    val surfaceInstance = when (outputType) {
                        EcuLink.CODE_27B -> SurfaceHolder::class.java
                        EcuLink.CODE_27C -> SurfaceTexture::class.java
                        EcuLink.CODE_27E -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                throwIllegalState("OutputType.MEDIA_CODEC requires API 35 or higher.")
                                return null
                            }
                            MediaCodec::class.java
                        }

                        EcuLink.CODE_27F -> {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                                throwIllegalState("OutputType.MEDIA_RECORDER requires API 35 or higher.")
                                return null
                            }
                            MediaRecorder::class.java
                        }

                        else -> {
                            reportUnsupportedType(outputType, "Unsupported OutputType: ")
                            return null
                        }
                    }
                    OutputConfiguration(surfaceSize, surfaceInstance)
                } else {
                    val surfaceObject = surface ?: run {
                        throwIllegalState("non-null surface!")
                        return null
                    }
                    try {
                        // The default -1 means no surface group, so the single-argument
                        // constructor is used.
                        if (surfaceGroupId != -1) {
                            OutputConfiguration(surfaceGroupId, surfaceObject)
                        } else {
                            OutputConfiguration(surfaceObject)
                        }
                    } catch (e: Throwable) {
                        Objects.toString(surfaceObject)
                        return null
                    }
                }
            }

            // The options below are applied to whichever configuration the branches above
            // produced.
            if (surfaceSharing) {
                outputConfiguration.enableSurfaceSharing()
            }

            if (physicalCameraId != null) {
                val sdk = Build.VERSION.SDK_INT
                if (sdk < Build.VERSION_CODES.P) {
                    // A physical camera ID is an error below API 28, so callers must pass null on
                    // older devices.
                    throw IllegalStateException("physicalCameraId is not supported on API $sdk (requires API 28)")
                }
                if (sdk >= Build.VERSION_CODES.P) {
                    outputConfiguration.setPhysicalCameraId(physicalCameraId)
                }
            }

            mirrorMode?.let { mode ->
                val value = mode.value
                // Mirror mode and dynamic range profile are applied only on API 33 and above. On
                // older devices the value is not set on the configuration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    outputConfiguration.setMirrorMode(value)
                } else if (value != 0) {
                    MirrorMode.describeValue(value)
                }
            }

            dynamicRangeProfile?.let { profile ->
                val value = profile.value
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    outputConfiguration.setDynamicRangeProfile(value)
                } else if (value != 1L) {
                    DynamicRangeProfile.describe(value)
                }
            }

            // A stream use case is applied only on API 33 and above and is skipped without error
            // below that.
            if (streamUseCase != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                outputConfiguration.setStreamUseCase(streamUseCase.value)
            }

            // A non-empty list throws on API 31 and above with an exception built from its
            // iterator. Only an empty list lets the method finish on those versions.
            if (list.isNotEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val iterator = list.iterator()
                    if (iterator.hasNext()) {
                        throw PaintFactory.createException(iterator)
                    }
                } else {
                    list.toString()
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outputConfiguration.maxSharedSurfaceCount
            }
            return OutputHolder(outputConfiguration)
        }

        /** Lower-cases [s], strips "degrees" and the degree sign, and trims the result. */
        fun normalizeDegrees(s: String): String {
            // Lower-casing runs first so that "Degrees" in any case is removed. For example, " 90
            // Degrees " becomes "90" and "45°" becomes "45".
            return s.lowercase(Locale.ROOT).replace("degrees", "").replace("°", "").trim().toString()
        }

        /**
         * Reads four bytes from the descriptor's first base address and two from its second, and decodes
         * them big-endian. Returns null when the reply is missing or not six bytes long.
         */
        suspend fun readSensorReading(descriptor: DimeModDescriptor, exchange: FrameExchange): RuntimeFlags? {
            val layout = descriptor.layout
            // With first.address 0x100 and second.address 0x200, the addresses are 0x100, 0x101,
            // 0x102, 0x103, 0x200 and 0x201, requested in one read.
            val addresses = IntArray(6) { i ->
                if (i < 4) {
                    layout.first.address + i
                } else {
                    layout.second.address + i - 4
                }
            }

            val frame = exchange.readAddresses(addresses) ?: return null

            // A null reply or any length other than six gives null, so a partial answer is never
            // decoded.
            if (frame.size != 6) {
                return null
            }
            return try {
                val upperBytes = frame.copyOfRange(0, 4)
                val lowerBytes = frame.copyOfRange(4, 6)

                require(upperBytes.size == 4 && lowerBytes.size == 2) { "Incorrect DimeMod runtime widths" }

                // The two bytes from the second address become the first constructor argument as
                // an Int. The four bytes from the first address are passed as the second argument.
                RuntimeFlags(
                    lowerBytes.readBigEndian().toInt(),
                    upperBytes.readBigEndian(),
                )
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        /**
         * Waits up to [timeoutMs] for the answer to the CAN init (frames with header 00 00 07 E8):
         * 0xEA accepts, a negative response to 0xAA refuses unless it reports a pending answer.
         */
        suspend fun awaitReply(transport: Transport, timeoutMs: Long): ValidationResult {
            // The deadline is a var because a pending-answer reply can move it later.
            var deadline = nowMillis() + timeoutMs
            var r = deadline - nowMillis()
            if (r <= 0) return ValidationResult.SILENT
            var buffer = transport.readWithTimeout(r)
            while (buffer != null) {
                // Only frames of at least five bytes with header 00 00 07 E8 are examined, and
                // their first payload byte is tested. Other frames are ignored but still use up
                // time.
                val d = if (buffer.size >= 5 && buffer[0] == 0x00.toByte() && buffer[1] == 0x00.toByte() && buffer[2] == 0x07.toByte() && buffer[3] == 0xE8.toByte()) buffer.copyOfRange(4, buffer.size) else null
                if (d != null) {
                    // First payload bytes other than 0xEA and 0x7F are ignored and the wait
                    // continues.
                    when (d[0].toInt() and 0xFF) {
                        0xEA -> return ValidationResult.ACCEPTED
                        0x7F -> {
                            if (d.size < 3 || d[1] != 0xAA.toByte()) {
                                // Not a negative response to the init request; keep waiting.
                            } else if (d[2] == 0x78.toByte()) {
                                // Answer pending: allow at least five more seconds.
                                deadline = maxOf(deadline, nowMillis() + 5000L)
                            } else {
                                return ValidationResult.REFUSED
                            }
                        }
                    }
                }
                r = deadline - nowMillis()
                if (r <= 0) break
                buffer = transport.readWithTimeout(r)
            }
            // Reached on timeout or when a read returns null. Silence lets performHandshake retry,
            // while REFUSED stops it at once.
            return ValidationResult.SILENT
        }

        /** Waits up to [timeoutMs] for an SSM payload starting with 0xFF, the answer to the K-line init. */
        suspend fun awaitAckByte(transport: Transport, timeoutMs: Long): ValidationResult {
            val deadline = nowMillis() + timeoutMs
            var r = deadline - nowMillis()
            while (r > 0) {
                // A null read ends the wait early as SILENT.
                val buffer = transport.readWithTimeout(r) ?: break
                val d = AppUtils2.extractSsmPayload(buffer)
                // Frames from which extractSsmPayload gets nothing, or whose payload does not
                // start with 0xFF, are skipped.
                if (d != null && (d[0].toInt() and 0xFF) == 0xFF) return ValidationResult.ACCEPTED
                r = deadline - nowMillis()
            }
            return ValidationResult.SILENT
        }

        /** Runs the SSM init over the K-line: packet 0xBF from 0xF0 to 0x10. */
        suspend fun initKLine(connection: TactrixConnection, logger: (String) -> kotlin.Unit): Boolean? {
            // The non-null assertion throws if buildSsmPacket returns null for these arguments.
            val packet = AppUtils2.buildSsmPacket(0x10.toByte(), 0xF0.toByte(), byteArrayOf(0xBF.toByte()))!!
            // Uses the shared INSTANCE with 3000 ms for the first attempt and 1500 ms for the
            // retry, and awaitAckByte as the waiter.
            return INSTANCE.performHandshake(connection, packet, "SSM K-line", logger, 3000L, 1500L) { wait ->
                awaitAckByte(connection, wait)
            }
        }

        /** Runs the SSM CAN init: request `00 00 07 E0 AA`, waiting for the 0xEA reply. */
        suspend fun initCan(protocol: SsmProtocol, transport: Transport, logger: (String) -> kotlin.Unit): Boolean? {
            val request = byteArrayOf(0xAA.toByte())
            val bs1 = byteArrayOf(0x00, 0x00, 0x07, 0xE0.toByte(), 0x00)

            // Copies the single 0xAA byte into index 4, giving the frame 00 00 07 E0 AA that
            // awaitReply's 0x7F check refers to.
            request.copyInto(bs1, 4, 0, 1)
            // Uses the same 3000 ms first and 1500 ms retry timing as the K-line init, but on the
            // caller's protocol instance.
            return protocol.performHandshake(transport, bs1, "SSM CAN", logger, 3000L, 1500L) { wait ->
                awaitReply(transport, wait)
            }
        }
    }
}
