package unnamed

/** A link that reads trouble codes itself, for protocols the manager has no reader of its own for. */
interface DtcCapableLink {
    suspend fun readDtcs(): DtcReadResult
}
