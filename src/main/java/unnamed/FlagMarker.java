package unnamed;

/** A flag drawn on the review bar: its x in px, label, whether it is a danger event, and the event. */
public final class FlagMarker {
    public final float x;
    public final String label;
    public final boolean danger;
    public final ReviewEvent event;

    public FlagMarker(float x, String label, boolean danger, ReviewEvent event) {
        this.x = x;
        this.label = label;
        this.danger = danger;
        this.event = event;
    }
}
