package unnamed;

/** One item that a media source plays. */
public final class MediaItem {
}
