/*
 * Builds, configures and starts a `MediaCodec` from a `CodecConfiguration`, and wraps it in a
 * `SynchronousCodecAdapter`. The same class also answers several small interface calls with fixed
 * values or clock readings. It chooses a `ResolutionQuality` for a `SurfaceConfig` by comparing
 * size areas against a `CameraSizeTable`, and maps use cases, vehicle makes and codec names. It
 * also runs a K-line handshake that, when no session comes up, throws an exception naming the
 * cause. `kind` is set only by the constructors and changes only what `toString` prints; the
 * companion functions share no state beyond `instance`.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.media.MediaCodec
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Size
import android.view.GestureDetector
import android.view.ViewConfiguration
import java.io.IOException

class CameraFactoryImpl : Decoder, Extractor, CallInterceptor, SubtitleDecoderFactory, ContextKey<Application>, Converter {

    /**
     * Fixed per constructor: the primary constructor takes it as given, while the `Context`
     * constructors set 23 or 25. Only 19 and 20 change `toString`.
     */
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(context: Context) {
        kind = 23
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(context: Context, diagnostics: Diagnostics?) {
        kind = 25

        val config = ViewConfiguration.get(context)
        @Suppress("UNUSED_VARIABLE")
        val touchSlop = config.scaledTouchSlop

        GestureDetector(context, DoubleTapListener(this))
    }

    /**
     * The codec is created by name, configured, then started, with each step wrapped in a `Trace`
     * section. If any step throws an `IOException` or `RuntimeException`, the codec is released
     * and the exception is rethrown, so a half-built codec is not left open.
     */
    override fun intercept(configuration: CodecConfiguration): CodecResult {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            val flags = configuration.accentPaint
            val crypto = configuration.labelPaint
            val output = configuration.surface
            // The extra configure flag 8 is set only when there is no output surface, the codec
            // info is marked secure, and the device runs API 35 or later; otherwise 0 is passed.
            val configFlags =
                if (output == null && configuration.backgroundPaint.secure && Build.VERSION.SDK_INT >= 35) 8 else 0
            // Arguments go to `MediaCodec.configure(format, surface, crypto, flags)`, so
            // `accentPaint` is used as the format and `labelPaint` as the crypto object.
            codec!!.configure(flags, output, crypto, configFlags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return SynchronousCodecAdapter(codec, configuration.footerPaint)
        } catch (e: IOException) {
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun createInitialTimestamp(): SeekMapImpl = SeekMapImpl(-9223372036854775807L)

    override fun createSubtitleDecoder(format: Format): Nothing {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    override fun getSampleDuration(input: ExtractorInput): Long = -1L

    /**
     * Nanoseconds divided by 1000 and truncated, e.g. 1,500,999 ns gives 1500 µs.
     */
    override fun getCurrentTimeUs(): Long = System.nanoTime() / 1000L

    override fun supportsFormat(format: Format): Boolean = false

    override fun setTimestampOffset(offset: Long) {
    }

    /**
     * For kinds 19 and 20 the text shows the hash code in hex, e.g. 255 prints as "ff"; every
     * other kind uses the default `toString`.
     */
    override fun toString(): String = when (kind) {
        19 -> "CreationExtras.Key@${hashCode().toString(16)}<${Application::class.simpleName}>"
        20 -> "CreationExtras.Key@${hashCode().toString(16)}<${String::class.simpleName}>"
        else -> super.toString()
    }

    fun containsKeyword(sequence: CharSequence): Boolean = false

    companion object {

        @JvmField
        var instance: CameraFactoryImpl? = null

        @JvmField
        val DEFAULT_INSTANCE = CameraFactoryImpl(28)

        @JvmStatic
        fun getQuirkyCodecNames(android7Plus: Boolean): Set<String> =
            if (android7Plus) (WatchGauge.entries.mapNotNull { g -> (g as WatchGauge).sensorMode?.let { (ObdValueReader.pidCandidates[it] as List<*>).first() as String } }.toSet() + setOf("P8", "P9", "E59", "P13", "E120", "E36", "P24")) else setOf()

        fun chooseResolution(
            imageFormat: Int,
            size: Size,
            sizeTable: CameraSizeTable,
            mode: Int,
            tableKind: ComboTableKind,
            sink: ConfigSink
        ): SurfaceConfig {
            val allSupportedSizes = sizeTable.maximumSizes
            // The format index maps through `formatByIndex`, and unknown indexes fall back to
            // `PRIV`.
            val cameraIdStr = SurfaceConfig.formatByIndex[imageFormat] ?: CaptureFormat.PRIV
            var quality: ResolutionQuality = ResolutionQuality.NOT_SUPPORT

            val supportedResultSize = SizeDefaults.DEFAULT

            val targetSizeArea = SizeDefaults.areaOf(size)

            // Quality stays `NOT_SUPPORT` unless one of the branches below matches.
            when (mode) {
                1 -> {
                    // Only the 720p and 1440p bounds apply here, else NOT_SUPPORT
                    if (targetSizeArea <= SizeDefaults.areaOf(sizeTable.s720p[imageFormat])) {
                        quality = ResolutionQuality.S720P_16_9
                    } else if (targetSizeArea <= SizeDefaults.areaOf(sizeTable.s1440p[imageFormat])) {
                        quality = ResolutionQuality.S1440P_4_3
                    }
                }

                else -> {
                    // In the feature-combination table, only exact size equality counts: first
                    // against each entry of `qualities` in order, then against the maximum size
                    // for this format.
                    if (tableKind == ComboTableKind.FEATURE_COMBINATION_TABLE) {
                        val s = allSupportedSizes[imageFormat]
                        val lowLevelResultSize = run {
                            for (candidate in SurfaceConfig.qualities) {
                                if (size == candidate.size) {
                                    return@run candidate
                                }
                            }
                            ResolutionQuality.NOT_SUPPORT
                        }
                        quality = lowLevelResultSize
                        if (lowLevelResultSize == ResolutionQuality.NOT_SUPPORT) {
                            quality = if (size == s) ResolutionQuality.MAXIMUM else ResolutionQuality.NOT_SUPPORT
                        }
                    } else {
                        // Thresholds are checked smallest first, so the first bound the area fits
                        // under wins.
                        if (targetSizeArea <= SizeDefaults.areaOf(sizeTable.vga)) {
                            quality = ResolutionQuality.VGA
                        } else if (targetSizeArea <= SizeDefaults.areaOf(sizeTable.preview)) {
                            quality = ResolutionQuality.PREVIEW
                        } else if (targetSizeArea <= SizeDefaults.areaOf(sizeTable.record)) {
                            quality = ResolutionQuality.RECORD
                        } else {
                            val s = allSupportedSizes[imageFormat]
                            val maxUltraSize = sizeTable.ultraMax[imageFormat]
                            // `MAXIMUM` is chosen when there is no maximum size or the area fits
                            // it, and mode is not 2. For example, with 4000x3000 (12,000,000)
                            // against a maximum of 4032x3024 (12,192,768), mode 0 gives `MAXIMUM`,
                            // while mode 2 falls to the ultra check and stays `NOT_SUPPORT` if
                            // `ultraMax` has no entry.
                            if (!(s == null || targetSizeArea <= SizeDefaults.areaOf(s)) || mode == 2) {
                                // the maximum size is too small or not allowed in this mode
                                if (maxUltraSize != null && targetSizeArea <= SizeDefaults.areaOf(maxUltraSize)) {
                                    quality = ResolutionQuality.ULTRA_MAXIMUM
                                }
                            } else {
                                // the size fits within the maximum size
                                quality = ResolutionQuality.MAXIMUM
                            }
                        }
                    }
                }
            }

            return createConfig(cameraIdStr, quality, sink)
        }

        @JvmStatic
        fun createConfig(format: CaptureFormat, quality: ResolutionQuality, sink: ConfigSink): SurfaceConfig = SurfaceConfig(format, quality, sink)

        fun createDefaultConfig(format: CaptureFormat, quality: ResolutionQuality) = createConfig(format, quality, SurfaceConfig.DEFAULT_SINK)

        @JvmStatic
        fun findBySource(make: VehicleMake): VehicleMake {
            // Returns `make` itself when it equals one of the enum values, and `GENERIC_OBD2` only
            // when nothing matches.
            var source = VehicleMake.values().firstOrNull { it == make }
            if (source == null) {
                source = VehicleMake.GENERIC_OBD2
            }
            return source
        }

        fun resolveUseCaseType(useCase: Endpoint) = when (useCase) {
            is PreviewUseCase -> UseCaseType.PREVIEW
            is ImageCaptureUseCase -> UseCaseType.IMAGE_CAPTURE
            is ImageAnalysis -> UseCaseType.IMAGE_ANALYSIS
            else -> {
                // The video-recording test runs before the `StreamSharingConfig` check, so a use
                // case that passes both is reported as `VIDEO_CAPTURE`.
                when {
                    SyncUtils.isVideoRecording(useCase) -> UseCaseType.VIDEO_CAPTURE
                    useCase is StreamSharingConfig -> UseCaseType.STREAM_SHARING
                    else -> UseCaseType.UNDEFINED
                }
            }
        }

        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            val name = configuration.backgroundPaint.name
            Trace.beginSection("createCodec:$name")
            // Throws when no codec has that name. `intercept` catches this while its codec
            // variable is still null, so nothing is released.
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }
    }

    override fun getElapsedRealtimeUs(): Long = SystemClock.elapsedRealtimeNanos() / 1000L

    /** As a String? to Uri? converter: parses the value, and null stays null. */
    override fun convert(value: Any?): Any? = (value as String?)?.let { Uri.parse(it) }

    override fun getFormatSupport(format: Format): Int = 1

    /**
     * Throws `ClassCastException` when the value is not a `FailedResult`.
     */
    override fun getPayload(value: Value): Any? = (value as FailedResult).data

    /** K-line handshake: flushes the input and starts the ECU session over the K-line;
     *  when no session comes up, logs the link state and throws an error naming the likely cause. */
    suspend fun performKLineHandshake(
        channel: ExchangeChannel,
        factory: EcuSessionFactory,
        payload: Payload
    ): ConnectedInfo {
        // Input is flushed first so stale bytes are not read as the ECU's reply.
        channel.flushInput()
        // A non-null session returns at once; only a null result leads to the diagnosis below.
        factory.initEcu(channel, Protocol.K_LINE, null, payload)?.let { return it }
        val cableHasSignal = channel.delegate.isConnected
        // The echo counter is read under the buffer's lock, the same monitor the code uses for
        // every read of it.
        val echoes = synchronized(channel.buffer) { channel.buffer.echoedRequests }
        payload.log("[CONN] K-line cable: no SSM answer (link up=$cableHasSignal, echoed requests=$echoes)")
        // Link state and echo count decide which cause the error names.
        val linkUp = channel.delegate.isConnected
        val echoesNow = synchronized(channel.buffer) { channel.buffer.echoedRequests }
        // Causes are checked in order: a closed link gives an `IOException`, zero echoed requests
        // means nothing reached the line, and otherwise the requests were echoed but the ECU
        // stayed silent.
        throw when {
            !linkUp ->
                IOException("USB link closed during the K-line handshake")
            echoesNow == 0 -> IllegalStateException(
                "No signal on the K-line — is the cable plugged into the car's OBD port, and is it a K-line (KKL) cable?")
            else -> IllegalStateException(
                "The ECU did not answer on the K-line — ignition on? The BRZ and most 2015 and later Subarus have no SSM on the K-line")
        }
    }
}
