package unnamed

/**
 * Wraps a KKL transport: received bytes are collected in [ByteWindow] until it
 * yields a whole frame, and an answer that stays incomplete too long is treated
 * as damaged.
 */
class ExchangeChannel(val delegate: Transport) : Transport {

    val buffer = ByteWindow(2).apply { bytes = ByteArray(512) }
    @Volatile
    var damaged = false

    override fun setTag(tag: String) {
        delegate.setTag(tag)
    }

    override suspend fun flushInput() {
        synchronized(buffer) {
            buffer.count = 0
            buffer.strayLen = 0
        }
        delegate.flushInput()
    }

    override suspend fun write(data: ByteArray) {
        // Any bytes left from an earlier exchange are dropped first, so a late reply to a previous
        // request is not taken as the answer to this one.
        flushInput()
        synchronized(buffer) { buffer.lastRequest = data }
        logBytes("TX", data)
        delegate.write(data)
    }

    override suspend fun read(timeoutMs: Long): ByteArray? {
        return receiveFrame(timeoutMs)
    }

    override suspend fun receiveFrame(timeoutMs: Long): ByteArray? {
        // The flag describes only the latest receive, so it is cleared on every call.
        damaged = false
        val deadlineNanos = System.nanoTime() + timeoutMs * 1_000_000
        var lastDataNanos = 0L
        var pending = false
        while (true) {
            val frame = synchronized(buffer) { buffer.nextFrame() }
            if (frame != null) {
                logBytes("RX", frame)
                return frame
            }
            val now = System.nanoTime()
            var waitMs = (deadlineNanos - now) / 1_000_000
            // Data arrived but no complete frame yet: the answer is split
            // between reads and may still be finishing.
            pending = lastDataNanos != 0L && synchronized(buffer) {
                buffer.strayLen > 0 || buffer.count > 0
            }
            if (pending) {
                // Time left before the partial data counts as damaged. For example, with last data
                // 150 ms ago, 400 - 150 = 250 ms remain.
                val quietMs = QUIET_AFTER_STRAY_MS - (now - lastDataNanos) / 1_000_000
                if (quietMs <= 0) {
                    markDamaged()
                    return null
                }
                // The wait is capped so the quiet check runs on time, not only when the overall
                // deadline ends.
                waitMs = minOf(waitMs, quietMs)
            }
            if (waitMs <= 0) {
                if (pending) markDamaged()
                return null
            }
            // A null read ends the loop, but the buffer still gets one last parse below.
            val incoming = delegate.read(waitMs) ?: break
            lastDataNanos = System.nanoTime()
            synchronized(buffer) { buffer.append(incoming) }
        }
        val last = synchronized(buffer) { buffer.nextFrame() }
        if (last != null) {
            logBytes("RX", last)
            return last
        }
        if (pending) markDamaged()
        return null
    }

    /**
     * Keeps reading until the line has been quiet for [quietMs] or [windowMs]
     * is exhausted, then discards any stray bytes.
     */
    suspend fun drainInterrupted(quietMs: Long, windowMs: Long) {
        var discarded = 0
        val deadlineNanos = System.nanoTime() + windowMs * 1_000_000
        while (true) {
            val waitMs = (deadlineNanos - System.nanoTime()) / 1_000_000
            if (waitMs <= 0) break
            // Each read waits at most quietMs, so a quiet line ends the drain early.
            val chunk = delegate.read(minOf(quietMs, waitMs)) ?: break
            discarded += chunk.size
        }
        // The partial frame is cleared so it cannot be joined with the next answer.
        synchronized(buffer) {
            buffer.count = 0
            buffer.strayLen = 0
        }
        if (discarded > 0) {
            FileLogger.log(LogCategory.USB, "[KKL] waited out $discarded byte(s) of an interrupted exchange before the next request")
        }
    }

    override val isConnected: Boolean get() = delegate.isConnected

    fun markDamaged() {
        damaged = true
        val pending = synchronized(buffer) { buffer.strayLen + buffer.count }
        FileLogger.log(LogCategory.USB, "[KKL] damaged answer: $pending byte(s) made no valid frame, line quiet ${QUIET_AFTER_STRAY_MS}ms")
    }

    override fun close() {
        delegate.close()
    }

    companion object {
        // A frame stuck incomplete this long is not going to complete.
        private const val QUIET_AFTER_STRAY_MS = 400L

        fun logBytes(direction: String, data: ByteArray) {
            if (ListUtils.verbose) {
                val hex = data.joinToString(" ") { "%02X".format(it) }
                FileLogger.logIfVerbose(LogCategory.USB, "[KKL] $direction (${data.size}B): $hex")
            }
        }
    }
}
