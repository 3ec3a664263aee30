/*
 * Keeps an application context and a set of listeners for code that may run on several threads.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextListenerRegistry {
    /**
     * Volatile, so a context assigned on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile Context appContext;
    /**
     * Copy-on-write: each add or remove copies the set, so iterating listeners is never disturbed
     * by changes made during a dispatch.
     */
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
