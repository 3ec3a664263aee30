package unnamed;

import java.util.ArrayList;

/**
 * Provides camera surface configuration combinations.
 */
public abstract class SurfaceConfigSets {

    /**
     * Two shared instances that differ only in the factory argument, 10 versus 11.
     */
    public static final SynchronizedLazy primaryLimits = new SynchronizedLazy(new ConfigFactory(10));

    public static final SynchronizedLazy secondaryLimits = new SynchronizedLazy(new ConfigFactory(11));

    /**
     * Builds two config sets: a PRIV surface of the primary size combined with either
     * a JPEG or a JPEG_R surface of the secondary size.
     */
    public static ArrayList buildConfigs(ResolutionQuality primary, ResolutionQuality secondary) {
        // Order is part of the result: index 0 pairs PRIV with JPEG, index 1 with JPEG_R.
        ArrayList result = new ArrayList<>();

        ConfigGroup first = new ConfigGroup();
        first.add(CameraFactoryImpl.createConfig(CaptureFormat.PRIV, primary, SurfaceConfig.defaultSink));
        first.add(CameraFactoryImpl.createConfig(CaptureFormat.JPEG, secondary, SurfaceConfig.defaultSink));
        result.add(first);

        ConfigGroup second = new ConfigGroup();
        // Same PRIV entry as the first set; only the secondary surface's format differs.
        second.add(CameraFactoryImpl.createConfig(CaptureFormat.PRIV, primary, SurfaceConfig.defaultSink));
        second.add(CameraFactoryImpl.createConfig(CaptureFormat.JPEG_R, secondary, SurfaceConfig.defaultSink));
        result.add(second);

        return result;
    }
}
