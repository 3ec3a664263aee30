package unnamed

/** Receives scroll feedback from an input device: reaching a limit, and scroll progress. */
interface ScrollFeedbackTarget {
    fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean)

    fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int)
}
