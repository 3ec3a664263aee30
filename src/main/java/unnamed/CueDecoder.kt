package unnamed

/**
 * A subtitle decoder of one text format. The subtitle decoders are a part of the media library that
 * this app does not run (the README names them): each one here is a plain type.
 */
interface CueDecoder
