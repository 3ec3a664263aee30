package unnamed

/** Makes the subtitle decoder for a text track's format. */
interface CueDecoderFactory {
    fun supportsFormat(format: SampleFormat): Boolean

    fun createDecoder(format: SampleFormat): CueDecoder?
}
