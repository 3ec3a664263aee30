/*
 * Pairs a SensorDecoder2 config with the KeyedTrackCache for the current process. That cache lives
 * in a static ThreadScope field and is built by the first constructor call; later instances reuse
 * it. DEFAULT uses ThreadScope.INSTANCE with a SensorDecoder2 built from 18.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public final class ProcessInfoHolder {

   public static final ProcessInfoHolder DEFAULT;
   public final KeyedTrackCache processInfo;
   public final SensorDecoder2 config;

   static {
      ThreadScope scope = ThreadScope.INSTANCE;
      final int VALUES = 18;
      DEFAULT = new ProcessInfoHolder(scope, new SensorDecoder2(VALUES));
   }

   public ProcessInfoHolder(ThreadScope scope, SensorDecoder2 config) {
      this.config = config;
      KeyedTrackCache info;
      if (scope.initialized) {
         info = ThreadScope.processInfo;
      } else {
         // The process info is created once and shared through the scope.
         int myPid = android.os.Process.myPid();
         // From API 28 the platform's own process name is used; older releases get a label built
         // from the pid.
         String processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : CompatUtil.concat("Process pid(", myPid, ")");
         synchronized (scope.lock) {
            // The flag is checked again under the lock, so two threads that both passed the
            // unlocked check build only one KeyedTrackCache. The flag is set only after the field
            // is assigned.
            if (!scope.initialized) {
               ThreadScope.processInfo = new KeyedTrackCache(scope, myPid, processName);
               scope.initialized = true;
            }
         }
         info = ThreadScope.processInfo;
      }
      this.processInfo = info;
   }
}
