/*
 * Collects Runnables into three lists, one per TaskPhase, and runs them on demand. enqueue picks
 * the list by the phase's ordinal and appends under that list's own lock. runAll runs the start
 * list, then the resume list followed by a blocking DrainTask, then the stop list. Each list has
 * its own lock object, so enqueuing into one phase does not wait on another.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import java.util.ArrayList;

public final class RunnableQueue {
    public final Job host;
    public final Object resumeLock;
    public final ArrayList resumeTasks;
    public final Object startLock;
    public final ArrayList startTasks;
    public final Object stopLock;
    public final ArrayList stopTasks;

    public RunnableQueue(Job host) {
        // Throws NullPointerException for a null host before anything is assigned.
        host.getClass();
        this.host = host;
        this.startLock = new Object();
        this.startTasks = new ArrayList();
        this.resumeLock = new Object();
        this.resumeTasks = new ArrayList();
        this.stopLock = new Object();
        this.stopTasks = new ArrayList();
    }

    public final void enqueue(TaskPhase phase, Runnable runnable) {
        boolean addTask;
        int ordinal = phase.ordinal();
        // Ordinal 0 is the start list, 1 the resume list and 2 the stop list; any other ordinal
        // goes to Preconditions.noWhenBranchMatched and nothing is queued.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    Preconditions.noWhenBranchMatched();
                    return;
                }
                synchronized (this.stopLock) {
                    addTask = this.stopTasks.add(runnable);
                }
            } else {
                synchronized (this.resumeLock) {
                    addTask = this.resumeTasks.add(runnable);
                }
            }
        } else {
            synchronized (this.startLock) {
                addTask = this.startTasks.add(runnable);
            }
        }
        if (!addTask) {
            phase.toString();
            runnable.run();
        }
    }

    public final void runAll() {
        synchronized (this.startLock) {
            ArrayList tasks = this.startTasks;
            // The size is read once, so a task this thread enqueues into the same phase during the
            // pass is not run until the next pass; the lock is reentrant. The lists are never
            // cleared, so a second runAll runs every task again.
            int size = tasks.size();
            int index = 0;
            while (index < size) {
                Object task = tasks.get(index);
                index++;
                ((Runnable) task).run();
            }
        }
        synchronized (this.resumeLock) {
            ArrayList tasks = this.resumeTasks;
            int size = tasks.size();
            int index = 0;
            while (index < size) {
                Object task = tasks.get(index);
                index++;
                ((Runnable) task).run();
            }
            // runBlocking holds this thread, still inside resumeLock, until the DrainTask
            // completes, so stop tasks cannot start before then.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new DrainTask(this, null, 1));
        }
        synchronized (this.stopLock) {
            ArrayList tasks = this.stopTasks;
            int size = tasks.size();
            int index = 0;
            while (index < size) {
                Object task = tasks.get(index);
                index++;
                ((Runnable) task).run();
            }
        }
    }
}
