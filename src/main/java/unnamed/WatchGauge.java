package unnamed;

import java.util.List;

/**
 * What the watch shows as its gauge (prefs wear_sync, gauge_preference, stored by constant name):
 * AUTO the most critical reading, one fixed channel, or NONE for no gauge.
 */
public enum WatchGauge {
    AUTO("AUTO", null),
    BOOST("BOOST", DataChannel.BOOST),
    AFR("AFR", DataChannel.AFR),
    FBKC("FBKC", DataChannel.FBKC),
    FLKC("FLKC", DataChannel.FLKC),
    DAM("DAM", DataChannel.DAM),
    IAT("IAT", DataChannel.IAT),
    DUTY("INJECTOR DUTY", DataChannel.DUTY),
    COOLANT("COOLANT", DataChannel.COOLANT),
    NONE("NONE", null);

    public static final Companion Companion = new Companion();
    public static final List entries = ListUtils.asList(values());
    public static final List VALUES = entries;

    public final String label;
    /** The channel shown first, or null to let the most critical reading lead. */
    public final DataChannel sensorMode;
    public final DataChannel units;

    WatchGauge(String label, DataChannel channel) {
        this.label = label;
        this.sensorMode = channel;
        this.units = channel;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
