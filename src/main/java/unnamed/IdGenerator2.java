/*
 * One shared id counter; the first incrementAndGet() returns 43.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator2 {
    public static final AtomicLong nextId = new AtomicLong(42);
}
