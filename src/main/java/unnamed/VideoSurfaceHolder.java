package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A view's video surface with the listeners that draw into it; it supplies the frame-metadata and
 * camera-motion listeners that the player routes its events to (VideoFrameRouter, message 10000),
 * and is released by DispatchTask3 (kind 22).
 */
public class VideoSurfaceHolder {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public MediaSampleSink videoFrameMetadataListener;
    public CameraMotionHandler cameraMotionListener;

    public MediaSampleSink getVideoFrameMetadataListener() {
        return videoFrameMetadataListener;
    }

    public CameraMotionHandler getCameraMotionListener() {
        return cameraMotionListener;
    }
}
