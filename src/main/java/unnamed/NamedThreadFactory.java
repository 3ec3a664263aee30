/*
 * Creates named threads. Kind 0 gives daemon threads named DiagnosticLogger, which do not keep the
 * JVM running. Any other kind leaves daemon status as inherited from the creating thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
   public final int kind;

   public NamedThreadFactory(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch (this.kind) {
         case 0:
            Thread thread = new Thread(runnable, "DiagnosticLogger");
            thread.setDaemon(true);
            return thread;
         default:
            return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
      }
   }
}
