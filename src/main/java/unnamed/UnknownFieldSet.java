package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The fields of a wire-format message that its schema does not know, kept by tag in reading order. */
public final class UnknownFieldSet {

    public final List<Integer> tags = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public static UnknownFieldSet create() {
        return new UnknownFieldSet();
    }

    public void addField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }
}
