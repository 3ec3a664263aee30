package unnamed

/** Wideband serial link state before a connect and after a disconnect. */
object LinkIdle : LinkState2() {
    override fun toString(): String = "LinkIdle"
}
