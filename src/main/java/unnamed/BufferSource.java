package unnamed;

/**
 * A plane backed by a plain buffer, as BufferSlice builds it.
 */
public interface BufferSource extends ImagePlane {
}
