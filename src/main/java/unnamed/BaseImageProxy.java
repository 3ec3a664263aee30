/*
 * Wraps a FrameImage and passes its format, size, planes and close through to it. Frame info is
 * routed through the overridable getImageInfo, so a subclass can replace the metadata while
 * getFrameInfo keeps one fixed entry point.
 */
package unnamed;

/**
 * Forwards every FrameImage call to the wrapped image; subclasses override what they change.
 */
public abstract class BaseImageProxy implements FrameImage {
    public final FrameImage image;

    public BaseImageProxy(FrameImage image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public ImagePlane[] getPlanes() {
        return image.getPlanes();
    }

    public ImageInfo getImageInfo() {
        return image.getFrameInfo();
    }

    /**
     * Final, so any caller of getFrameInfo gets whatever a subclass's getImageInfo returns.
     */
    @Override
    public final ImageInfo getFrameInfo() {
        return getImageInfo();
    }
}
