package unnamed;

/**
 * A parameter offered for a preset or a search result: its key (also id), name (also label and
 * title), unit and category (shown as the subtitle). unconfirmed marks a parameter that the ECU has
 * not yet been seen to answer.
 */
public final class PresetDraft {
    public final String key;
    public final String id;
    public final String name;
    public final String label;
    public final String title;
    public final String unit;
    public final String category;
    public final String subtitle;
    public final boolean unconfirmed;
    // The same three values for callers that take the draft as a triple.
    public final Object first;
    public final Object second;
    public final Object third;

    public PresetDraft(String key, String name, String unit, String category) {
        this(key, name, unit, category, false);
    }

    public PresetDraft(String key, String name, String unit, String category, boolean unconfirmed) {
        this.key = key;
        this.id = key;
        this.name = name;
        this.label = name;
        this.title = name;
        this.unit = unit;
        this.category = category;
        this.subtitle = category;
        this.unconfirmed = unconfirmed;
        this.first = key;
        this.second = name;
        this.third = unit;
    }
}
