package unnamed;

import java.util.List;

/**
 * One row of the observed-channels dialog: a channel's delivery statistics, the name shown for
 * it, the aliases that the same reading also serves, and the channel it is itself an alias of.
 */
public final class ChannelRow {
    public final TextHolder holder;
    public final String displayName;
    public final List aliases;
    public final String currentAlias;

    public ChannelRow(TextHolder holder, String displayName, List aliases, String currentAlias) {
        this.holder = holder;
        this.displayName = displayName;
        this.aliases = aliases;
        this.currentAlias = currentAlias;
    }
}
