package unnamed;

/**
 * The video capture use case: records the camera stream through the video output (the recorder
 * controller) that its config names.
 */
public final class VideoCapture extends Endpoint {
    public final VideoCaptureConfig config;

    public VideoCapture(VideoCaptureConfig config) {
        super(config);
        this.config = config;
    }

    /** The video output this use case was built with (a CameraController). */
    public final Object getController() {
        return config.retrieveOption(VideoCaptureConfig.VIDEO_OUTPUT_OPTION);
    }
}
