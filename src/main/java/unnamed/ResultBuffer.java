/*
 * Fixed-capacity parallel arrays of context elements and values, tied to one CoroutineContext;
 * size starts at 0 and is not changed here.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ResultBuffer {

    public final ContextStateElement[] entries;
    public final Object[] values;
    public int size;
    public final CoroutineContext scope;

    public ResultBuffer(int capacity, CoroutineContext context) {
        this.scope = context;
        values = new Object[capacity];
        entries = new ContextStateElement[capacity];
    }
}
