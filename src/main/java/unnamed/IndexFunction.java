package unnamed;

import java.util.Comparator;

/**
 * A comparator built on another: kind 1 orders channels by {@code first}, then by name, so the
 * parameter list reads alphabetically within each group.
 */
public final class IndexFunction implements Comparator<Object> {
    public final int kind;
    public final Comparator first;

    public IndexFunction(int kind, Comparator first) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public final int compare(Object a, Object b) {
        int order = this.first.compare(a, b);
        if (order != 0) {
            return order;
        }
        return ((ChannelDescriptor) a).name.compareToIgnoreCase(((ChannelDescriptor) b).name);
    }
}
