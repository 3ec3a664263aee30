/*
 * Groups one row's picker, scrollable choices and unavailable label as a value with field-based
 * equality, hashing and text form.
 */
package unnamed;

import android.widget.HorizontalScrollView;
import android.widget.TextView;

/** Widgets for one button row. */
public final class ButtonRow {
    public final SegmentedControl picker;
    public final HorizontalScrollView choices;
    public final TextView unavailable;
    public ButtonRow(SegmentedControl p, HorizontalScrollView c, TextView u) {
        this.picker = p; this.choices = c; this.unavailable = u;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ButtonRow)) return false;
        ButtonRow other = (ButtonRow) o;
        // The picker is compared by reference while the other two use equals; equals needs choices
        // and unavailable non-null on this side, and hashCode needs all three non-null.
        return picker == other.picker && choices.equals(other.choices) && unavailable.equals(other.unavailable);
    }

    @Override
    public final int hashCode() {
        int hash = picker.hashCode() * 31;
        hash = (choices.hashCode() + hash) * 31;
        return unavailable.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "ButtonRow(picker=" + picker + ", choices=" + choices + ", unavailable=" + unavailable + ")";
    }
}
