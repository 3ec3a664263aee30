package unnamed;

/**
 * Holds two channels and the settings. All fields are final and set once.
 */
public final class DeviceEndpoints {
    public final ChannelData primary;
    public final ChannelData secondary;

    public final LogData settings;

    public DeviceEndpoints(ChannelData primary, ChannelData secondary, LogData settings) {
        this.primary = primary;
        this.secondary = secondary;
        this.settings = settings;
    }
}
