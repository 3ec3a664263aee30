package unnamed

/** How a subtitle format's new cues treat the ones on screen: 1 merges them, 2 replaces them. */
interface CueReplacementPolicy {
    fun cueReplacementBehavior(format: SampleFormat): Int
}
