package unnamed;

/**
 * Frame metadata as ImmutableImageInfo implements it; the same members as ImageInfo.
 */
public interface FrameInfo extends ImageInfo {
}
