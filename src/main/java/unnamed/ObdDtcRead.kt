package unnamed

import kotlin.coroutines.Continuation

/** The OBD-II trouble-code read of a DtcReader (services 03 and 07). */
class ObdDtcRead(
    private val reader: DtcReader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = reader.readObd()
}
