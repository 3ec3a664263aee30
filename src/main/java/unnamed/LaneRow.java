package unnamed;

import java.util.List;

/**
 * A laid-out lane of the pull review's track stack: its title, top and bottom in px, its paths,
 * channel id and kind, the y of the AFR target and boost reference lines (null when none), whether
 * the channel has no sample, and the min/max text.
 */
public final class LaneRow {
    public final String title;
    public final float top;
    public final float bottom;
    public final List paths;
    public final String id;
    public final ChannelType type;
    public final Float targetY;
    public final Float referenceY;
    public final boolean notLogged;
    public final String rangeText;

    public LaneRow(String title, float top, float bottom, List paths, String id, ChannelType type, Float targetY, Float referenceY, boolean notLogged, String rangeText) {
        this.title = title;
        this.top = top;
        this.bottom = bottom;
        this.paths = paths;
        this.id = id;
        this.type = type;
        this.targetY = targetY;
        this.referenceY = referenceY;
        this.notLogged = notLogged;
        this.rangeText = rangeText;
    }
}
