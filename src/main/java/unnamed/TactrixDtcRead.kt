package unnamed

import kotlin.coroutines.Continuation

/** The trouble-code read over a Tactrix pass-through link: a link that reads codes itself does so. */
class TactrixDtcRead(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val reader: DtcReader,
    private val link: VehicleLink
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = (link as? DtcCapableLink)?.readDtcs() ?: reader.readObd()
}
