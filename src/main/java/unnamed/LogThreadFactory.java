/*
 * Builds the thread for a logging executor: every thread it makes gets one fixed name and is a
 * daemon; kind is stored but never read.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes FileLogger's single daemon writer thread (kind 0). */
public final class LogThreadFactory implements ThreadFactory {
    public final int kind;

    public LogThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "ecupulse-filelog");
        // A daemon thread does not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    }
}
