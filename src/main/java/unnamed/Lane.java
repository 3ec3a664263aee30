package unnamed;

/**
 * A channel lane of the pull review's track stack: the channel name (id), its short title, colour,
 * kind, and a fixed value range (NaN for a range taken from the data).
 */
public final class Lane {
    public final String id;
    public final String title;
    public final int color;
    public final ChannelType type;
    public final float min;
    public final float max;
    /** The channel name and the short title under the names the value formatter reads them by. */
    public final String key;
    public final String label;

    public Lane(String id, String title, int color, ChannelType type, float min, float max) {
        this.id = id;
        this.title = title;
        this.color = color;
        this.type = type;
        this.min = min;
        this.max = max;
        this.key = id;
        this.label = title;
    }
}
