package unnamed

/** The group a channel is listed under; SUB22 signals are the manufacturer's own. */
enum class SignalGroup {
    MANUFACTURER,
}
