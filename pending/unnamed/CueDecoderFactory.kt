package unnamed

/** Makes the subtitle decoder for a text track's format. */
interface CueDecoderFactory {
    fun supportsFormat(format: TrackFormat): Boolean

    fun createDecoder(format: TrackFormat): CueDecoder?
}
