package unnamed

/** A text track's sample format as the subtitle decoders read it: its MIME type and setup data. */
class SampleFormat(
    @JvmField val sampleMimeType: String?,
    @JvmField val initializationData: List<ByteArray> = emptyList(),
)
