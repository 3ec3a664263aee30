package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of a scheduled pool.
 */
public interface PoolThreadFactory extends ThreadFactory {
}
