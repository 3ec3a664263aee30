package unnamed;

import android.hardware.camera2.CaptureResult;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureDispatcher implements lb2, c51 {
   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   @Override
   public final void a() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         nc2 listener = (nc2) iterator.next();
         listener.d();
      }

   }

   @Override
   public final void b() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         nc2 listener = (nc2) iterator.next();
         listener.d();
      }

   }

   @Override
   public final void d() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         nc2 listener = (nc2) iterator.next();
         listener.d();
      }

   }

   @Override
   public final void e(tb2 metadata, long frameNumber, r8 frame) {
      this.dispatchFrame(metadata.x(), (s8) frame.W);
   }

   public final void dispatchFrame(long requestNumber, s8 frameInfo) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         nc2 listener = (nc2) iterator.next();
         if (!listener.X.V() && !listener.X.isCancelled()) {
            synchronized (listener) {
               ub2 startRequest = listener.a0;
               // wait until the listener's starting request is known and reached
               if (startRequest == null || requestNumber < startRequest.a) {
                  continue;
               }
            }

            CaptureResult.Key<Long> key = CaptureResult.SENSOR_TIMESTAMP;
            Long timestamp = frameInfo.x.get(key);
            long frameNumber = frameInfo.x.getFrameNumber();
            if (timestamp != null && listener.Z == null) {
               listener.Z = timestamp;
            }

            Long firstTimestamp = listener.Z;
            if (listener.W != null && firstTimestamp != null && timestamp != null && timestamp - firstTimestamp > listener.W) {
               listener.X.X(new mc2(2, frameInfo));
            } else {
               if (listener.Y == null) {
                  listener.Y = new h01(frameNumber);
               }

               h01 firstFrame = listener.Y;
               Integer frameLimit;
               if (firstFrame != null && (frameLimit = listener.y) != null && frameNumber - firstFrame.a > frameLimit.intValue()) {
                  listener.X.X(new mc2(1, frameInfo));
               } else {
                  if (!(Boolean) listener.x.b(frameInfo)) {
                     continue;
                  }

                  listener.X.X(new mc2(0, frameInfo));
               }
            }
         }

         this.listeners.remove(listener);
      }

   }

   @Override
   public final void l(tb2 metadata) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         nc2 listener = (nc2) iterator.next();
         long requestNumber = metadata.x();
         synchronized (listener) {
            if (listener.a0 == null) {
               listener.a0 = new ub2(requestNumber);
            }
         }
      }

   }

   @Override
   public final void q(tb2 metadata, long frameNumber, s8 frameInfo) {
      this.dispatchFrame(metadata.x(), frameInfo);
   }
}
