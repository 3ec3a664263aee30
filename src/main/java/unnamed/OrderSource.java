package unnamed;

import java.util.List;

/** The reference order that KeyComparator ranks GroupEntry items by. */
public final class OrderSource {
    public final List order;

    public OrderSource(List order) {
        this.order = order;
    }
}
