/*
 * Fans media callbacks out to up to two targets of each kind. A video frame sample goes to the
 * metadata listener, then the metadata sink; camera motion and stream removal go to the motion
 * listener, then the motion sink. handleMessage fills the slots: messages 7 and 8 set the sinks,
 * and message 10000 takes both listeners from a surface view or clears them. Any slot still null
 * is skipped.
 */
package unnamed;

import android.media.MediaFormat;

public final class VideoFrameRouter implements MediaSampleSink, CameraMotionHandler, MessageTarget {
    /**
     * Sinks and listeners are independent slots, so a sink set by message 7 or 8 stays when the
     * surface view changes, and either may be null.
     */
    public MediaSampleSink videoFrameMetadataSink;
    public CameraMotionHandler cameraMotionSink;
    public MediaSampleSink videoFrameMetadataListener;
    public CameraMotionHandler cameraMotionListener;

    @Override
    public final void onSample(
            long presentationTimeUs,
            long releaseTimeNs,
            TrackFormat format,
            MediaFormat mediaFormat) {
        // Each field is read once into a local so the null check and the call use the same
        // reference even if handleMessage replaces it in between; the listener always sees the
        // sample before the sink.
        MediaSampleSink videoFrameMetadataListener = this.videoFrameMetadataListener;
        if (videoFrameMetadataListener != null) {
            videoFrameMetadataListener.onSample(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        }

        MediaSampleSink videoFrameMetadataSink = this.videoFrameMetadataSink;
        if (videoFrameMetadataSink != null) {
            videoFrameMetadataSink.onSample(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        }
    }

    @Override
    public final void onCameraMotion(long timeUs, float[] rotation) {
        CameraMotionHandler cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onCameraMotion(timeUs, rotation);
        }

        CameraMotionHandler cameraMotionSink = this.cameraMotionSink;
        if (cameraMotionSink != null) {
            cameraMotionSink.onCameraMotion(timeUs, rotation);
        }
    }

    /**
     * Only the camera motion pair hears of stream removal; the frame metadata targets get no call
     * here.
     */
    @Override
    public final void onStreamRemoved() {
        CameraMotionHandler cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.onStreamRemoved();
        }

        CameraMotionHandler cameraMotionSink = this.cameraMotionSink;
        if (cameraMotionSink != null) {
            cameraMotionSink.onStreamRemoved();
        }
    }

    // 7: frame metadata sink, 8: camera motion sink, 10000: surface view supplying both listeners
    @Override
    public final void handleMessage(int messageType, Object message) {
        // Any other message type leaves all four targets unchanged.
        switch (messageType) {
            case 7:
                this.videoFrameMetadataSink = (MediaSampleSink) message;
                break;
            case 8:
                this.cameraMotionSink = (CameraMotionHandler) message;
                break;
            case 10000:
                VideoSurfaceHolder surfaceView = (VideoSurfaceHolder) message;
                // A null surface view detaches both listeners while the sinks stay set.
                if (surfaceView != null) {
                    this.videoFrameMetadataListener = surfaceView.getVideoFrameMetadataListener();
                    this.cameraMotionListener = surfaceView.getCameraMotionListener();
                } else {
                    this.videoFrameMetadataListener = null;
                    this.cameraMotionListener = null;
                }
                break;
        }
    }
}
