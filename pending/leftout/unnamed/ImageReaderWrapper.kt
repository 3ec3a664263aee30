/*
 * Implements ImageReaderApi by forwarding each call to a delegate reader under one lock while
 * counting the images it hands out, so that a requested close waits until the last image is
 * released. The same class also decodes Mode 01 PID responses into readings and builds cached
 * media-source factories per content type. Each constructor sets only the lateinit fields of its
 * own role, so calling a method of another role throws UninitializedPropertyAccessException. PID
 * data goes from sendCommand either through the frame parser in readPids or straight from readPid
 * into emitReading, which converts units and passes a PidReading to onReading.
 */
package unnamed

import kotlin.Unit
import android.view.Surface
import kotlinx.coroutines.delay
import java.util.concurrent.Executor

class ImageReaderWrapper : ImageReaderApi {

    // Image reader wrapping
    private lateinit var delegate: ImageReaderApi
    /**
     * Surface taken from the delegate at construction; close releases it before closing the
     * delegate.
     */
    private var closeableReference: Surface? = null
    /**
     * Shared by every TrackedImage handed out; each notification lowers imagesInUse and may finish
     * a pending close.
     */
    private lateinit var callback: RecordingListenerAdapter

    private val lock = Any()
    /**
     * Images acquired through this wrapper whose listener has not fired yet; changed only while
     * holding lock.
     */
    private var imagesInUse = 0
    /**
     * Set by markClosing; once true, the callback closes the reader when imagesInUse drops to 0.
     */
    private var closing = false

    // Mode 01 PID polling
    private lateinit var sendCommand: suspend (ByteArray, Long) -> ByteArray?
    private lateinit var isActive: () -> Boolean
    private lateinit var unitSystem: UnitSystem
    private lateinit var reconnect: suspend () -> Unit
    private lateinit var onReading: (PidReading) -> Unit
    /**
     * Incremented once for each reading passed to onReading.
     */
    var readingCount = 0
    /**
     * Set by pollPids after five failed reads in a row; nothing in this class sets it back to
     * false.
     */
    var tooManyFailures = false

    // Media source factories by content type
    lateinit var extractorFactory: ExtractorFactory
    lateinit var parserFactory: ParserFactory
    var dataSourceFactory: DataSourceFactory? = null
    /**
     * Once a supplier is stored here for a content type, later lookups reuse it instead of
     * resolving the class again.
     */
    private lateinit var factorySuppliers: HashMap<Int, FactorySupplier>
    /**
     * Configured factories per content type; getMediaSourceFactory returns these before building
     * anything.
     */
    private lateinit var factories: HashMap<Int, MediaSourceFactory>
    var parseDuringExtraction = false
    var sampleDependencyFlags = 0

    /**
     * Polling constructor: sets only the fields used by emitReading, readPid, readPids and
     * pollPids.
     */
    constructor(
        sendCommand: suspend (ByteArray, Long) -> ByteArray?,
        isActive: () -> Boolean,
        unitSystem: UnitSystem,
        reconnect: suspend () -> Unit,
        onReading: (PidReading) -> Unit
    ) {
        this.sendCommand = sendCommand
        this.isActive = isActive
        this.unitSystem = unitSystem
        this.reconnect = reconnect
        this.onReading = onReading
    }

    /**
     * Factory constructor: sets the parser factory and flag values that getMediaSourceFactory
     * copies into every new factory; dataSourceFactory stays null until the caller assigns it.
     */
    constructor(extractorFactory: ExtractorFactory, parserFactory: ParserFactory) {
        this.extractorFactory = extractorFactory
        this.parserFactory = parserFactory
        this.factorySuppliers = HashMap()
        this.factories = HashMap()
        this.parseDuringExtraction = true
        this.sampleDependencyFlags = 3
    }

    /**
     * The callback takes the same lock as acquisition and markClosing, so the decrement and the
     * closing check cannot interleave with them; the lock is reentrant, so calling close inside it
     * is allowed.
     */
    constructor(delegate: ImageReaderApi) {
        this.callback = RecordingListenerAdapter { _ ->
            synchronized(lock) {
                imagesInUse--
                if (imagesInUse == 0 && closing) {
                    close()
                }
            }
        }
        this.delegate = delegate
        this.closeableReference = delegate.surface
    }

    override fun acquireLatestImage(): FrameImage? {
        synchronized(lock) {
            // Only a non-null image is counted and wrapped; handing out the TrackedImage rather
            // than the raw image is what lets its notification reach callback.
            return delegate.acquireLatestImage()?.let {
                imagesInUse++
                TrackedImage(it).apply { addListener(callback) }
            }
        }
    }

    /**
     * Returns false without calling onReading when decodePidValue yields null. Example: code 5
     * decoding to 100.0 under IMPERIAL gives 100*9/5+32 = 212.0, while code 11 decoding to 100.0
     * gives 14.5038 under either unit system.
     */
    fun emitReading(pid: ObdPid, response: ByteArray): Boolean {
        var value = decodePidValue(response, pid.code) ?: return false
        val code = pid.code
        if (code == 10 || code == 11 || code == 34 || code == 51) {
            // kPa to psi
            value *= 0.145038
        }
        // Only temperatures and distances depend on the unit system; the pressure conversion above
        // applies in both.
        if (unitSystem == UnitSystem.IMPERIAL) {
            when (code) {
                // Celsius to Fahrenheit
                5, 15, 70, 92 -> value = value * 9.0 / 5.0 + 32.0
                // km to miles
                13, 33, 49 -> value *= 0.621371
            }
        }
        // The raw response bytes travel with the reading alongside the converted value.
        onReading(PidReading(pid.name, pid.unit, value, pid.category, response))
        readingCount++
        return true
    }

    /**
     * Returns the cached factory when there is one. Otherwise it gets a factory from the per-type
     * supplier, applies parserFactory, parseDuringExtraction and sampleDependencyFlags, and caches
     * it, so later changes to those fields do not reach factories already built.
     */
    fun getMediaSourceFactory(contentType: Int): MediaSourceFactory {
        val cached = factories[contentType]
        if (cached != null) {
            return cached
        }
        var supplier: FactorySupplier? = factorySuppliers[contentType]
        if (supplier == null) {
            // Evaluated for any contentType that has no cached supplier yet, so dataSourceFactory
            // must be set by then or the !! throws NullPointerException.
            val dataSourceFactory = this.dataSourceFactory!!
            supplier = when (contentType) {
                0 -> {
                    // Class.forName throws ClassNotFoundException when the class is not on the
                    // classpath; nothing is cached in that case, so the next call tries again.
                    val factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    MediaFactorySupplier(factoryClass, dataSourceFactory, 0).also { factorySuppliers[contentType] = it }
                }
                1 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    MediaFactorySupplier(factoryClass, dataSourceFactory, 1).also { factorySuppliers[contentType] = it }
                }
                2 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    MediaFactorySupplier(factoryClass, dataSourceFactory, 2).also { factorySuppliers[contentType] = it }
                }
                3 -> {
                    val factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource\$Factory")
                        .asSubclass(MediaSourceFactory::class.java)
                    InstanceSupplier(5, factoryClass).also { factorySuppliers[contentType] = it }
                }
                // Type 4 passes this wrapper itself to the supplier rather than a class loaded by
                // name.
                4 -> MediaFactorySupplier(this, dataSourceFactory, 3).also { factorySuppliers[contentType] = it }
                else -> {
                    // The error is reported and supplier stays null, so the !! below throws
                    // NullPointerException for an unrecognized type.
                    ErrorReporter.report("Unrecognized contentType: $contentType")
                    null
                }
            }
        }
        val factory = supplier!!.get() as MediaSourceFactory
        factory.setParserFactory(parserFactory)
        factory.setParseDuringExtraction(parseDuringExtraction)
        factory.setSampleDependencyFlags(sampleDependencyFlags)
        factories[contentType] = factory
        return factory
    }

    /**
     * Requests several Mode 01 PIDs at once and returns the ones that got no reading,
     * or null when nothing usable came back.
     */
    suspend fun readPids(pids: List<ObdPid>): List<ObdPid>? {
        // Mode 01 request: 0x01 followed by the PID codes
        val request = ByteArray(pids.size + 1) { i -> if (i == 0) 1.toByte() else pids[i - 1].code.toByte() }
        // One retry only: after reconnect and a 50 ms pause, the request is sent again, unless
        // isActive now reports false, in which case null is returned.
        var response = sendCommand(request, 800L)
        if (response == null) {
            reconnect()
            delay(50L)
            if (!isActive()) {
                return null
            }
            response = sendCommand(request, 800L)
        }
        // frames stays null when both attempts returned null, which leads to the null result
        // below.
        var frames: List<ByteArray>? = null
        if (response != null) {
            val parsed = ArrayList<ByteArray>()
            frames = parsed
            // Each block starts with 0x41 and repeats PID code + data bytes
            var index = 0
            // Parsing ends at the first block that does not start with 0x41. Example, assuming
            // pidDataLength gives 2 for 0x0C and 1 for 0x0D: 41 0C 1A F8 0D 32 yields frames 41 0C
            // 1A F8 and 41 0D 32.
            outer@ while (index < response.size && (response[index].toInt() and 0xff) == 0x41) {
                index++
                while (index < response.size) {
                    val id = response[index].toInt() and 0xff
                    // A 0x41 marks the next block, which the outer loop consumes.
                    if (id == 0x41) {
                        break
                    }
                    // An id with no known length, or a frame that runs past the end, stops all
                    // parsing and keeps only the frames already collected.
                    val length = pidDataLength(id) ?: break@outer
                    val start = index + 1
                    val end = start + length
                    if (end > response.size) {
                        break@outer
                    }
                    // Each frame is rebuilt as 0x41, the id, then its data bytes, so frame[1]
                    // below is always the PID code.
                    parsed.add(byteArrayOf(0x41, id.toByte()) + response.copyOfRange(start, end))
                    index += length + 1
                }
            }
        }
        val frameList = frames ?: emptyList()
        // An empty frame list, including one from a missing response, gives null rather than the
        // full list of PIDs.
        if (!frameList.isEmpty()) {
            val pidsByCode = pids.associateBy { it.code }
            val answered = LinkedHashSet<Int>()
            for (frame in frameList) {
                val code = frame[1].toInt() and 0xff
                val pid = pidsByCode[code]
                // Frames for codes that were not requested, repeats of a code already answered,
                // and frames that emitReading rejects are all skipped; a rejected frame leaves its
                // code open for a later duplicate.
                if (pid == null || answered.contains(code) || !emitReading(pid, frame)) {
                    continue
                }
                answered.add(code)
            }
            // If frames were parsed but none produced a reading, every requested PID is returned.
            return pids.filter { !answered.contains(it.code) }
        }
        return null
    }

    /**
     * Reached from markClosing, or from the callback after the last outstanding image when closing
     * is set.
     */
    override fun close() {
        synchronized(lock) {
            val surface = closeableReference
            if (surface != null) {
                surface.release()
            }
            delegate.close()
        }
    }

    /**
     * With retry false, a missing response fails at once; with retry true, it gets one reconnect,
     * a 50 ms pause and a resend, as in readPids.
     */
    suspend fun readPid(pid: ObdPid, retry: Boolean): Boolean {
        var response = sendCommand(byteArrayOf(1, pid.code.toByte()), 800L)
        if (response == null && retry) {
            reconnect()
            delay(50L)
            if (!isActive()) {
                return false
            }
            response = sendCommand(byteArrayOf(1, pid.code.toByte()), 800L)
        }
        if (response == null) {
            return false
        }
        return emitReading(pid, response)
    }

    /** Reads the PIDs one by one; gives up after five failures in a row. */
    suspend fun pollPids(pids: List<ObdPid>) {
        var failures = 0
        for (pid in pids) {
            if (!isActive()) {
                return
            }
            // isActive is checked before each PID. Example: fail, fail, success, then five fails
            // in a row stops on the fifth of those and sets tooManyFailures, because the success
            // reset the count.
            if (readPid(pid, true)) {
                failures = 0
            } else if (++failures >= 5) {
                tooManyFailures = true
                return
            }
        }
    }

    /**
     * Flushes the delegate and closes at once if no images are out; otherwise the callback closes
     * when imagesInUse returns to 0.
     */
    fun markClosing() {
        synchronized(lock) {
            closing = true
            delegate.flush()
            if (imagesInUse == 0) {
                close()
            }
        }
    }

    override fun getHeight(): Int {
        synchronized(lock) {
            return delegate.height
        }
    }

    override fun getSurface(): Surface? {
        synchronized(lock) {
            return delegate.surface
        }
    }

    override fun getWidth(): Int {
        synchronized(lock) {
            return delegate.width
        }
    }

    /**
     * Counted and wrapped the same way as in acquireLatestImage.
     */
    override fun acquireNextImage(): FrameImage? {
        synchronized(lock) {
            return delegate.acquireNextImage()?.let {
                imagesInUse++
                TrackedImage(it).apply { addListener(callback) }
            }
        }
    }

    override fun getImageFormat(): Int {
        synchronized(lock) {
            return delegate.imageFormat
        }
    }

    override fun flush() {
        synchronized(lock) {
            delegate.flush()
        }
    }

    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        synchronized(lock) {
            // The delegate's listener is wrapped so that the caller is handed this wrapper, and
            // the images it acquires go through the counting acquire methods.
            delegate.setOnImageAvailableListener(ImageAvailableListener { _ -> listener.onImageAvailable(this) }, executor)
        }
    }

    override fun getMaxImages(): Int {
        synchronized(lock) {
            return delegate.maxImages
        }
    }
}
