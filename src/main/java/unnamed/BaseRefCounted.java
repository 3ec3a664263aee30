package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared counter, for example the number of the next thread a factory names.
 */
public class BaseRefCounted extends AtomicInteger {
    public BaseRefCounted(int initial) {
        super(initial);
    }
}
