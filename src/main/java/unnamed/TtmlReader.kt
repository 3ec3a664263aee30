package unnamed

/** A subtitle decoder (a plain type; see CueDecoder). */
class TtmlReader : CueDecoder
