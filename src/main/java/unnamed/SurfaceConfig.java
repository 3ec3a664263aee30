package unnamed;

import android.graphics.ImageFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One stream of a camera stream combination: its capture format, size class and use case. */
public final class SurfaceConfig {
    /** The use case given to configs that name none. */
    public static final ConfigSink defaultSink = ConfigSink.DEFAULT;
    public static final ConfigSink defaultConfig = defaultSink;
    public static final ConfigSink DEFAULT_SINK = defaultSink;

    /** Image formats (ImageFormat values) with their own capture format; any other is PRIV. */
    public static final Map<Integer, CaptureFormat> formatByIndex;

    /** The fixed-size classes of a feature-combination table, smallest first. */
    public static final List<ResolutionQuality> qualities =
            Collections.unmodifiableList(Arrays.asList(ResolutionQuality.S720P_16_9, ResolutionQuality.S1440P_4_3));

    static {
        Map<Integer, CaptureFormat> formats = new HashMap<>();
        formats.put(ImageFormat.YUV_420_888, CaptureFormat.YUV);
        formats.put(ImageFormat.JPEG, CaptureFormat.JPEG);
        formats.put(ImageFormat.JPEG_R, CaptureFormat.JPEG_R);
        formats.put(ImageFormat.RAW_SENSOR, CaptureFormat.RAW);
        formatByIndex = Collections.unmodifiableMap(formats);
    }

    public final CaptureFormat format;
    public final ResolutionQuality quality;
    public final ConfigSink useCase;

    public SurfaceConfig(CaptureFormat format, ResolutionQuality quality, ConfigSink useCase) {
        this.format = format;
        this.quality = quality;
        this.useCase = useCase;
    }
}
