package unnamed

/** Told when an output is closed. */
fun interface CloseListener {
    fun onClosed()
}
