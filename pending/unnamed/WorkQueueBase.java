/*
 * Packs two counters into the one long permits: the true forms of acquire and release move the
 * upper 32 bits, and the false forms move the low part. acquire(false) also sets closing, and any
 * later release that leaves permits at zero or below calls shutdown. Tasks wait in a FIFO that is
 * made on first use and run one per runNextTask call.
 */
package unnamed;

public abstract class WorkQueueBase extends ExecutorBase {
  public static final int NO_INDEX = 0;
  public long permits;
  public boolean closing;
  public ListBuffer queue;

  public final void release(boolean z) {
    // 4294967296 is 2^32. For example, acquire(true) followed by release(true) leaves the low
    // count as it was.
    this.permits -= z ? 4294967296L : 1L;
    if (this.permits <= 0 && this.closing) {
      shutdown();
    }
  }

  public final void enqueue(Task task) {
    ListBuffer listBuffer = this.queue;
    if (listBuffer == null) {
      listBuffer = new ListBuffer();
      this.queue = listBuffer;
    }
    listBuffer.addLast(task);
  }

  public final void acquire(boolean z) {
    this.permits = (z ? 4294967296L : 1L) + this.permits;
    if (!z) {
      this.closing = true;
    }
  }

  public abstract long remainingCapacity();

  public final boolean runNextTask() {
    Task task;
    ListBuffer listBuffer = this.queue;
    if (listBuffer != null) {
      if (listBuffer.isEmpty()) {
        task = null;
      } else {
        task = (Task) listBuffer.removeFirst();
      }
      if (task != null) {
        task.run();
        return true;
      }
    }
    return false;
  }

  public abstract void shutdown();
}
