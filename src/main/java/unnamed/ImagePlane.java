package unnamed;

import java.nio.ByteBuffer;

/**
 * One plane of a camera frame: its row stride (getLength), its pixel stride (getChannelCount) and
 * its pixel buffer.
 */
public interface ImagePlane {
    int getLength();

    int getChannelCount();

    ByteBuffer getBuffer();
}
