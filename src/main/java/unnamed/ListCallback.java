/*
 * Callback that receives a list result and may throw ResultException.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    void onResult(List list) throws ResultException;
}
