package unnamed

/** Names a link's parameters for display. */
interface ParameterFormatter {
    fun format(id: ParameterId): String?

    fun normalize(s: String): String
}
