/*
 * Interface whose one method returns a CoroutineContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract interface Provider {
    CoroutineContext getMetadata();
}
