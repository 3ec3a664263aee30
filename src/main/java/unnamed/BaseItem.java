package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Base of a suspend block: keeps the continuation it completes.
 */
public abstract class BaseItem {
    public final Continuation continuation;

    public BaseItem(Continuation continuation) {
        this.continuation = continuation;
    }
}
