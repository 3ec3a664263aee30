package unnamed;

import java.util.AbstractCollection;

/** A read-only collection whose string form shows itself as "(this Collection)" when nested. */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
