/*
 * Builds, once at class load, two tables that turn ChannelType and ChannelStatus ordinals into
 * case numbers.
 */
package unnamed;

public abstract class ChannelSwitchMap {
    public static final int[] $SwitchMap$unnamed$ChannelType;
    public static final int[] $SwitchMap$unnamed$ChannelStatus;

    static {
        // Indexed by enum ordinal, giving a case number from 1. Entries left at 0 match no case.
        int[] channelTypes = new int[ChannelType.values().length];
        // Each store sits in its own try, so one failed store leaves the others in place.
        try {
            channelTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            channelTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            channelTypes[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ChannelType = channelTypes;
        int[] statuses = new int[ChannelStatus.values().length];
        // Only ordinals 5 and 4 get cases, 1 and 2, so any other status ordinal reads 0.
        try {
            statuses[5] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[4] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ChannelStatus = statuses;
    }
}
