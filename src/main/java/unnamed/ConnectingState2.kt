package unnamed

/** A connection attempt is under way. */
object ConnectingState2 : ActiveProfileState() {
    override fun toString(): String = "Connecting"
}
