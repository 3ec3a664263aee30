/*
 * Image proxy that reports a chosen width and height instead of the frame's own, plus fixed
 * ImageInfo. A null Size falls back to the wrapped image's dimensions; otherwise the given size is
 * reported even if it differs from the frame.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class SizedImageProxy extends BaseImageProxy {
    public final int width;
    public final int height;
    public final ImageInfo info;
    public final Object lock = new Object();
    /** The analysis crop, set under lock; null leaves the whole image. */
    public Rect cropRect;

    public SizedImageProxy(FrameImage frameImage, Size size, ImageInfo imageInfo) {
        super(frameImage);
        if (size == null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.info = imageInfo;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.info;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
