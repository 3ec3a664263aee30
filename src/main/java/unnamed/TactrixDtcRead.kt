package unnamed

import kotlin.coroutines.Continuation

/**
 * The trouble-code read over a Tactrix pass-through link: OBD-II over its raw CAN (CommandChannel) reads
 * services 03 and 07 itself; another link that reads codes itself does so.
 */
class TactrixDtcRead(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val reader: DtcReader,
    private val link: VehicleLink
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = (link as? CommandChannel)?.let { can ->
        fun codes(list: Any?) = (list as List<*>?)?.map { (it as DiagnosticTroubleCode).code } ?: emptyList()
        DtcReadOutcome(codes(can.collectMultiFrame(0x03, 0, 0x03)), codes(can.collectMultiFrame(0x07, 0, 0x07)), false)
    } ?: (link as? DtcCapableLink)?.readDtcs() ?: reader.readObd()
}
