package unnamed;

/**
 * The app's channels: DRIVE (the gauges) and the garage sections, in the garage's order. The
 * fragment of a channel sits in its host's fragment manager under the channel's name.
 */
public enum AppTab {
    DRIVE("DRIVE"),
    PULLS("LOGS"),
    HEALTH("HEALTH"),
    SNAPS("SNAPS"),
    PERF("PERF"),
    CODES("CODES"),
    ALARMS("ALARMS"),
    SETUP("SETUP"),
    CONNECT("CONNECT");

    /** The label on the garage's tab strip. */
    public final String label;

    AppTab(String label) {
        this.label = label;
    }
}
