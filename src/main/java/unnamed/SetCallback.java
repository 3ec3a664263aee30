/*
 * Single-method callback that receives an untyped Set.
 */
package unnamed;

import java.util.Set;

public interface SetCallback {
    void accept(Set p1);
}
