/*
 * Image proxy built on a wrapped frame image that exposes three given byte buffers as its planes,
 * with a fixed width and height.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class YuvImageFrame extends BaseImageProxy {
    public final int height;
    public final ImagePlane[] planes;
    public final int width;

    public YuvImageFrame(FrameImage frameImage, ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int width, int height) {
        super(frameImage);
        // Planes follow the order of the buffer arguments, and each slice is given the frame
        // width.
        this.planes = new ImagePlane[]{new BufferSlice(width, byteBuffer), new BufferSlice(byteBuffer2, width), new BufferSlice(byteBuffer3, width)};
        this.width = width;
        this.height = height;
    }

    @Override
    public final ImagePlane[] getPlanes() {
        return this.planes;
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
