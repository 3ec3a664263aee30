package unnamed;

/**
 * The camera features' shared defaults.
 */
public final class ConfigDefaults {
    public static final ConfigDefaults INSTANCE = new ConfigDefaults();

    private ConfigDefaults() {
    }
}
