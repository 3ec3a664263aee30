package unnamed

import kotlinx.coroutines.Job

/**
 * A capture handle that closes itself when its timeout runs out (TimerCoroutine case 0). State
 * changes happen under [lock]: [release] moves an open handle to CLOSING, [finish] completes it.
 */
abstract class RecordingHandle {
    @JvmField val lock = Any()
    @JvmField var state: SessionState2 = SessionState2.PENDING
    abstract val timeout: Job

    abstract fun isFinished(): Boolean

    abstract fun finish()

    companion object {
        @JvmStatic
        fun release(handle: RecordingHandle) {
            synchronized(handle.lock) {
                if (handle.state != SessionState2.CLOSED) {
                    handle.state = SessionState2.CLOSING
                }
            }
        }
    }
}
