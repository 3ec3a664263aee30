package unnamed

/** Told when an output starts. */
fun interface StartListener {
    fun onStarted()
}
