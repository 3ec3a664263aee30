/*
 * Static helpers for summing hash parts, making an unsupported-operation exception for a parcel,
 * closing several kinds of resources, and appending a number between a prefix and a suffix.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class Closeables {
   /**
    * Integer.hashCode returns the int itself, so this is a plain sum: combine3(2, 3, 4) is 9.
    */
   public static final int combine3(int value, int first, int second) {
      return Integer.hashCode(value) + first + second;
   }

   public static final int combine4(int value, int first, int second, int third) {
      return Integer.hashCode(value) + first + second + third;
   }

   /**
    * The parcel is checked by ParcelHelper first; the exception is returned, not thrown, so the
    * caller throws it.
    */
   public static final UnsupportedOperationException unsupported(Parcel parcel) {
      ParcelHelper.requireValid(parcel);
      return new UnsupportedOperationException();
   }

   /**
    * A non-null resource is closed by the first branch; null matches no branch and reaches the
    * IllegalArgumentException. The executor branch skips the common pool and waits in one-day
    * steps until termination.
    */
   public static final void closeResource(AutoCloseable resource) throws Exception {
      if (resource instanceof AutoCloseable) {
         resource.close();
         return;
      }

      if (resource instanceof ExecutorService) {
         ExecutorService service = (ExecutorService)resource;
         if (service != ForkJoinPool.commonPool()) {
            boolean terminated = service.isTerminated();
            if (!terminated) {
               service.shutdown();
               boolean interrupted = false;

               // wait for termination; the first interrupt forces a shutdownNow and is restored afterwards
               while(!terminated) {
                  try {
                     terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                  } catch (InterruptedException e) {
                     if (!interrupted) {
                        service.shutdownNow();
                        interrupted = true;
                     }
                  }
               }

               if (interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         }
         return;
      }

      if (resource instanceof TypedArray) {
         ((TypedArray)resource).recycle();
         return;
      }

      if (resource instanceof MediaMetadataRetriever) {
         ((MediaMetadataRetriever)resource).release();
         return;
      }

      if (resource instanceof MediaDrm) {
         ((MediaDrm)resource).release();
         return;
      }

      throw new IllegalArgumentException();
   }

   /**
    * The double is appended in Java's decimal form, so prefix "x=", value 1.5 and suffix ";" give
    * "x=1.5;".
    */
   public static final void appendTriple(StringBuilder builder, String prefix, double value, String suffix) {
      builder.append(prefix);
      builder.append(value);
      builder.append(suffix);
   }
}
