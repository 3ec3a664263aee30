package unnamed;

/** An item named by a label; StringMatcher compares the label. */
public class LabeledItem {
    public final String label;

    public LabeledItem(String label) {
        this.label = label;
    }
}
