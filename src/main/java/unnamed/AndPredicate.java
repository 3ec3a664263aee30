/*
 * Combines a list of predicates with logical AND, stopping at the first component that rejects the
 * input. Equality, hash code and string form are all derived from the component list, so two
 * instances with equal lists behave alike in hashed collections.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    public final List components;

    public AndPredicate(List components) {
        this.components = components;
    }

    @Override
    public final boolean apply(Object t) {
        // An empty list makes apply return true for any input.
        for (int i = 0; i < components.size(); i++) {
            if (!((Predicate) components.get(i))
                    .apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            AndPredicate that = (AndPredicate) obj;
            return components.equals(that.components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant offsets the result from the hash of the list itself.
        return components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Example: components p and q print as Predicates.and(p,q), using each component's own
        // toString.
        StringBuilder builder = new StringBuilder("Predicates.and(");
        Iterator iterator = components.iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            Object component = iterator.next();
            if (!first) {
                builder.append(',');
            }
            builder.append(component);
            first = false;
        }
        return builder.append(')').toString();
    }
}
