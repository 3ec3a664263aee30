/*
 * Tests whether a LabeledItem's label equals value and returns a boxed Boolean; every kind runs
 * the same case-sensitive test, and a null label throws NullPointerException.
 */
package unnamed;

public final class StringMatcher implements ItemSelectionListener {
    public final int kind;
    public final String value;

    public StringMatcher(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        LabeledItem item = (LabeledItem) o;
        boolean equals;
        switch (kind) {
            case 0:
                equals = item.label.equals(value);
                break;
            default:
                equals = item.label.equals(value);
                break;
        }
        return equals;
    }
}
