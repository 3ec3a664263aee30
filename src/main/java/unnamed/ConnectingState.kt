package unnamed

/** A connection attempt is under way. */
object ConnectingState : ActiveProfileState() {
    override fun toString(): String = "Connecting"
}
