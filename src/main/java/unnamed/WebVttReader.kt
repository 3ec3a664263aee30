package unnamed

/** A subtitle decoder (a plain type; see CueDecoder); [kind] is the decoder kind its factory gives. */
class WebVttReader(@JvmField val kind: Int) : CueDecoder
