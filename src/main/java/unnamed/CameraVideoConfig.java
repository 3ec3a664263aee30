/*
 * Holds two single-value ranges, 30 to 30 and 120 to 120, and a video capture config built once at
 * class load. Priority 5, VIDEO_RECORD mode, the default encoder finder and the default input
 * profile go into the builder's mutable options, which ImmutableOptions.from turns into the
 * config.
 */
package unnamed;

import android.util.Range;

public final class CameraVideoConfig {
    public static final Range lowFpsRange = new Range(30, 30);
    public static final Range highFpsRange = new Range(120, 120);
    public static final VideoCaptureConfig captureConfig;

    static {
        ConfigSink captureMode = ConfigSink.VIDEO_RECORD;
        CloseCallback builder = new CloseCallback();
        UseCaseConfigBuilder b = new UseCaseConfigBuilder(builder);
        MutableOptions options = b.mutableConfig;
        options.put(CaptureConfigOptions.OPTION_PRIORITY, Integer.valueOf(5));
        options.put(CaptureConfigOptions.OPTION_CAPTURE_MODE, captureMode);
        options.put(VideoCaptureConfig.ENCODER_INFO_FINDER_OPTION, EncoderInfoFinders.DEFAULT);
        options.put(InputOptions.OPTION_INPUT_PROFILE, InputProfile.DEFAULT);
        VideoCaptureConfig config = new VideoCaptureConfig(ImmutableOptions.from(options));
        captureConfig = config;
    }
}
