package unnamed

import kotlin.coroutines.Continuation

/**
 * The trouble-code read of a Subaru link (K-line or CAN): the ECU answers the OBD-II code
 * services beside SSM, so the read goes through them.
 */
class SsmDtcRead(
    private val reader: DtcReader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = reader.readObd()
}
