/*
 * A node that exposes a name and a raw Set of keys.
 */
package unnamed;

import java.util.Set;

public interface WatchNode {
    String getName();
    Set getKeys();
}
