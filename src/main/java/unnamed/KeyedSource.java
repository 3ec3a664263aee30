/*
 * An iterable source whose elements each map to an EngineAlertType.
 */
package unnamed;

import java.util.Iterator;

public interface KeyedSource {
    Iterator iterator();

    EngineAlertType kindOf(Object element);
}
