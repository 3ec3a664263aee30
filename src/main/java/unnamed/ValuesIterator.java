/*
 * Wraps an iterator of map entries so each step yields the entry's value instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ValuesIterator extends TransformingIterator {
    public ValuesIterator(Iterator iterator) {
        super(iterator);
    }

    @Override
    public final Object transform(Object next) {
        return ((Map.Entry) next).getValue();
    }
}
