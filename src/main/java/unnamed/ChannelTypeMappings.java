package unnamed;

/** The when-branch numbers of the channel types (1-based, in declaration order: RPM is 1, FBKC 5). */
public final class ChannelTypeMappings {
    public static final int[] ordinalMap;

    static {
        ChannelType[] types = ChannelType.values();
        ordinalMap = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            ordinalMap[i] = i + 1;
        }
    }

    private ChannelTypeMappings() {
    }
}
