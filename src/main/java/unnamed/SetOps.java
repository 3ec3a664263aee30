package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Set arithmetic that returns new insertion-ordered sets and leaves its arguments alone. */
public final class SetOps {
    private SetOps() {
    }

    /** The elements of a, then those of b that a lacks. */
    public static LinkedHashSet plus(Set a, Iterable b) {
        LinkedHashSet result = new LinkedHashSet(a);
        for (Object o : b) {
            result.add(o);
        }
        return result;
    }

    public static LinkedHashSet plus(Set a, Object element) {
        LinkedHashSet result = new LinkedHashSet(a);
        result.add(element);
        return result;
    }

    public static LinkedHashSet union(Set a, Iterable b) {
        return plus(a, b);
    }

    public static LinkedHashSet with(Set a, Object element) {
        return plus(a, element);
    }

    /** The elements of a that b does not hold. */
    public static LinkedHashSet minus(Iterable a, Iterable b) {
        Collection other = b instanceof Collection ? (Collection) b : CollectionUtils2.toList(b);
        LinkedHashSet result = new LinkedHashSet();
        for (Object o : a) {
            if (!other.contains(o)) {
                result.add(o);
            }
        }
        return result;
    }

    public static LinkedHashSet subtract(Iterable a, Iterable b) {
        return minus(a, b);
    }

    public static LinkedHashSet without(Set a, Object element) {
        LinkedHashSet result = new LinkedHashSet(a);
        result.remove(element);
        return result;
    }
}
