package unnamed;

import android.util.Size;

/**
 * Options of a use case's image output: target rotation, mirror mode, target size and resolution
 * preference.
 */
public interface CharacteristicsReader extends ReadableConfig {
    OptionKey ROTATION = new OptionKey("camerax.core.imageOutput.targetRotation", Integer.class, null);
    OptionKey MIRROR_MODE_OPTION = new OptionKey("camerax.core.imageOutput.mirrorMode", Integer.class, null);
    OptionKey SIZE_KEY = new OptionKey("camerax.core.imageOutput.targetResolution", Size.class, null);
    OptionKey OPTION_RESOLUTION = new OptionKey("camerax.core.imageOutput.resolutionSelector", Object.class, null);
    /** The option whose two parts are merged one by one when configs are combined. */
    OptionKey PAIR_OPTION = OPTION_RESOLUTION;

    default int getTargetRotation(int valueIfMissing) {
        return (Integer) retrieveOption(ROTATION, valueIfMissing);
    }

    default Object get(OptionKey key, Object valueIfMissing) {
        return retrieveOption(key, valueIfMissing);
    }

    /** A target size and a resolution preference exclude each other. */
    static void applyDefaults(ReadableOptions config) {
        if (config.containsOption(SIZE_KEY) && config.containsOption(OPTION_RESOLUTION)) {
            throw new IllegalArgumentException("Cannot use both a target resolution and a resolution preference");
        }
    }

    static void attachConfig(ReadableOptions config) {
        applyDefaults(config);
    }
}
