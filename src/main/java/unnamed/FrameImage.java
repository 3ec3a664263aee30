/*
 * Describes an image frame's format, size, planes and metadata, and can be closed.
 */
package unnamed;

public interface FrameImage extends AutoCloseable {
    int getFormat();

    int getHeight();

    ImagePlane[] getPlanes();

    ImageInfo getFrameInfo();

    int getWidth();

    @Override
    void close();
}
