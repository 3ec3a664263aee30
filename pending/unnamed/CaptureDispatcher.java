/*
 * Fans camera graph and capture events out to registered Result3AStateListenerImpl objects and
 * drops each listener once it has a result. l stamps each listener, once, with the request number
 * from LogSession.getOffset. dispatchFrame is reached from both onCaptureCompleted and onSample.
 * It ignores frames before that request, then tests a timestamp limit, a frame-count limit and the
 * listener's own frame test in that order, calling X.X with a Result3A coded 2, 1 or 0 for the
 * first that fires. Stop and shutdown events only forward onStopRepeating and leave the list
 * unchanged.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.pipe.FrameNumber;
import androidx.camera.camera2.pipe.RequestNumber;
import androidx.camera.camera2.pipe.Result3A;
import androidx.camera.camera2.pipe.compat.AndroidFrameInfo;
import androidx.camera.camera2.pipe.compat.AndroidFrameMetadata;
import androidx.camera.camera2.pipe.graph.GraphLoop;
import androidx.camera.camera2.pipe.graph.Result3AStateListenerImpl;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureDispatcher implements Listener2, GraphLoop.Listener {
   /**
    * Copy-on-write list, so each loop walks a snapshot: removing a listener mid-loop neither
    * throws nor disturbs the iteration, and listeners added meanwhile are seen from the next event
    * on.
    */
   public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

   @Override
   public final void onGraphStopped() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         Result3AStateListenerImpl listener = (Result3AStateListenerImpl) iterator.next();
         listener.onStopRepeating();
      }

   }

   @Override
   public final void onGraphShutdown() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         Result3AStateListenerImpl listener = (Result3AStateListenerImpl) iterator.next();
         listener.onStopRepeating();
      }

   }

   @Override
   public final void onStopRepeating() {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         Result3AStateListenerImpl listener = (Result3AStateListenerImpl) iterator.next();
         listener.onStopRepeating();
      }

   }

   @Override
   public final void onCaptureCompleted(LogSession metadata, long frameNumber, AndroidFrameInfo frame) {
      this.dispatchFrame(metadata.getOffset(), (AndroidFrameMetadata) frame.W);
   }

   public final void dispatchFrame(long requestNumber, AndroidFrameMetadata frameInfo) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         Result3AStateListenerImpl listener = (Result3AStateListenerImpl) iterator.next();
         // A listener whose X reports V() or cancellation skips every check and falls straight
         // through to removal.
         if (!listener.X.V() && !listener.X.isCancelled()) {
            synchronized (listener) {
               RequestNumber startRequest = listener.a0;
               // wait until the listener's starting request is known and reached
               if (startRequest == null || requestNumber < startRequest.a) {
                  continue;
               }
            }

            CaptureResult.Key<Long> key = CaptureResult.SENSOR_TIMESTAMP;
            Long timestamp = frameInfo.x.get(key);
            long frameNumber = frameInfo.x.getFrameNumber();
            // Z is set only once, from the first frame carrying a sensor timestamp; later frames
            // are measured against it.
            if (timestamp != null && listener.Z == null) {
               listener.Z = timestamp;
            }

            Long firstTimestamp = listener.Z;
            // Example: Z = 1000, timestamp = 1600 and W = 500 give 600 > 500, so code 2 is sent;
            // each limit applies only when its field is non-null.
            if (listener.W != null && firstTimestamp != null && timestamp != null && timestamp - firstTimestamp > listener.W) {
               listener.X.X(new Result3A(2, frameInfo));
            } else {
               if (listener.Y == null) {
                  listener.Y = new FrameNumber(frameNumber);
               }

               FrameNumber firstFrame = listener.Y;
               Integer frameLimit;
               // Example: Y holds 10, y is 5 and frame 16 gives 16 - 10 = 6 > 5, so code 1 is
               // sent.
               if (firstFrame != null && (frameLimit = listener.y) != null && frameNumber - firstFrame.a > frameLimit.intValue()) {
                  listener.X.X(new Result3A(1, frameInfo));
               } else {
                  // When the x test rejects the frame, continue keeps the listener registered for
                  // later frames.
                  if (!(Boolean) listener.x.b(frameInfo)) {
                     continue;
                  }

                  listener.X.X(new Result3A(0, frameInfo));
               }
            }
         }

         this.listeners.remove(listener);
      }

   }

   @Override
   public final void l(LogSession metadata) {
      Iterator iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         Result3AStateListenerImpl listener = (Result3AStateListenerImpl) iterator.next();
         long requestNumber = metadata.getOffset();
         synchronized (listener) {
            // Only the first call sets a0, under the same lock dispatchFrame reads it with, so
            // later requests never move a listener's start point.
            if (listener.a0 == null) {
               listener.a0 = new RequestNumber(requestNumber);
            }
         }
      }

   }

   @Override
   public final void onSample(LogSession metadata, long frameNumber, AndroidFrameMetadata frameInfo) {
      this.dispatchFrame(metadata.getOffset(), frameInfo);
   }
}
