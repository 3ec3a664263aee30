package unnamed;

/** A channel row of the cursor panel: its colour, its key (the channel name), its title and unit. */
public final class ChannelStat {
    public final int color;
    public final String key;
    public final String name;
    public final String unit;

    public ChannelStat(int color, String key, String name, String unit) {
        this.color = color;
        this.key = key;
        this.name = name;
        this.unit = unit;
    }
}
