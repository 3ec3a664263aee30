/*
 * Exposes the coroutine DefaultScheduler singleton as a shared constant.
 */
package unnamed;

import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class Defaults2 {

    public static final DefaultScheduler DEFAULT_CONFIG = DefaultScheduler.INSTANCE;

    static {
        int flags = ConfigFlags.DEFAULT;
    }
}
