/*
 * Holds one optional executor, and equals and hashCode depend on that field alone. toString prints
 * it as defaultCameraExecutor and shows every other slot as a fixed null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.Executor;

public final class ThreadConfig {
  public final Executor executor;

  public ThreadConfig(Executor executorImpl, int i) {
    Executor executorImpl2 = null;
    // Bit 8 of the mask drops the executor: i = 8 or 9 stores null, while i = 0 keeps the
    // argument.
    if ((i & 8) == 0) {
      executorImpl2 = executorImpl;
    }
    this.executor = executorImpl2;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ThreadConfig)) {
      return false;
    }
    ThreadConfig threadConfig = (ThreadConfig) obj;
    if (!Intrinsics.areEqual(this.executor, threadConfig.executor)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    Executor executor = this.executor;
    // A null executor hashes to 0; otherwise the hash is the executor's hash times 29791, which
    // wraps on int overflow.
    return (executor == null ? 0 : executor.hashCode()) * 29791;
  }

  public final String toString() {
    return "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=" + this.executor + ", defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)";
  }
}
