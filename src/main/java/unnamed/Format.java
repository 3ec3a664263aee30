package unnamed;

/**
 * The format of a media track (subtitle, audio or video) as the media classes hand it on. The
 * recordings are played through the ExoPlaybackPlayer stand-in, so no member is read here: the
 * subtitle decoder factory (CameraFactoryImpl) supports no format at all.
 */
public final class Format {
}
