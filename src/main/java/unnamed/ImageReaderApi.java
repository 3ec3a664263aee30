package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A source of camera frames read from a surface that the camera draws into: frames are taken one
 * at a time and closed by the taker, and a listener hears when one is waiting.
 */
public interface ImageReaderApi {
    /** The newest waiting frame (older ones are dropped), or null when none is waiting. */
    FrameImage acquireLatestImage();

    /** The oldest waiting frame, or null when none is waiting. */
    FrameImage acquireNextImage();

    void close();

    int getHeight();

    int getWidth();

    int getImageFormat();

    int getMaxImages();

    Surface getSurface();

    /** Drops the frames waiting to be taken. */
    void flush();

    void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor);
}
