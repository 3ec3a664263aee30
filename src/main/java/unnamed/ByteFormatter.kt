package unnamed

/**
 * Formats one byte as two upper-case hex digits for joined hex dumps (log lines, STPX payloads).
 * kind names the call site (9 and 10 STN/ELM, 15 OpenPort writes, 22 command channel); all format
 * alike.
 */
class ByteFormatter(val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(value: Any?): CharSequence = String.format("%02X", (value as Number).toInt() and 0xFF)
}
