package unnamed;

/**
 * The format of a media track (subtitle, audio or video) as the media classes hand it on: its
 * sample MIME type and, for audio, its sample rate (-1 when not known). The recordings are played
 * through the ExoPlaybackPlayer stand-in; the subtitle decoder factory (CameraFactoryImpl) supports
 * no format at all.
 */
public final class Format {
    public final String sampleMimeType;
    public final int sampleRate;

    public Format(String sampleMimeType, int sampleRate) {
        this.sampleMimeType = sampleMimeType;
        this.sampleRate = sampleRate;
    }
}
