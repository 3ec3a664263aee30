/*
 * Combines a list of futures into one future whose value is a list. The results list and the
 * remaining counter are sized to the inputs, and each input gets a listener, run on the background
 * executor, that carries its position. A listener on the combined resultFuture runs directly. get,
 * isDone, isCancelled and addListener all go to resultFuture, and cancel spreads to every input
 * before it cancels the combined future.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class ListFuture implements ListenableResult {
   public final AtomicInteger remaining;
   public final boolean failFast;
   public ArrayList futures;
   public ArrayList results;
   public ResultCallback callback;
   public final FutureWrapper resultFuture;

   public ListFuture(ArrayList futures, boolean failFast, Executor backgroundExecutor) {
      this.futures = futures;
      this.results = new ArrayList(futures.size());
      this.failFast = failFast;
      this.remaining = new AtomicInteger(futures.size());
      this.resultFuture = ParcelWriter.create(new FileTarget(4, this));
      this.addListener(new MeasuredRateTicker(13, this), MathUtil.directExecutor());
      // An empty input list is reported at once as an empty list copy, and no per-input listener
      // is registered.
      if (this.futures.isEmpty()) {
         this.callback.onResult(new ArrayList(this.results));
      } else {
         // One null slot per input, so the index handed to each listener refers to an existing
         // position in results.
         for (int idx = 0; idx < this.futures.size(); ++idx) {
            this.results.add(null);
         }

         ArrayList inputs = this.futures;

         for (int index = 0; index < inputs.size(); ++index) {
            ListenableResult futureElt = (ListenableResult)inputs.get(index);
            futureElt.addListener(new IndexedCallback(index, 3, this, futureElt), backgroundExecutor);
         }
      }

   }

   @Override
   public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return (List)this.resultFuture.delegate.get(timeout, unit);
   }

   @Override
   public void addListener(Runnable listener, Executor executor) {
      this.resultFuture.delegate.addListener(listener, executor);
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      if (this.futures != null) {
         Iterator iterator = this.futures.iterator();

         while (iterator.hasNext()) {
            Object element = iterator.next();
            ListenableResult future = (ListenableResult)element;
            future.cancel(mayInterruptIfRunning);
         }
      }

      return this.resultFuture.cancel(mayInterruptIfRunning);
   }

   @Override
   public Object get() throws InterruptedException, ExecutionException {
      if (this.futures != null && !this.isDone()) {
         // Blocks on each input in order before it reads the combined result. Error and
         // InterruptedException propagate and other failures are swallowed. With failFast set, the
         // first failure ends all waiting.
         waiting:
         for (Iterator iterator = this.futures.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            ListenableResult future = (ListenableResult)element;

            while (!future.isDone()) {
               try {
                  future.get();
               } catch (Error | InterruptedException e) {
                  throw e;
               } catch (Throwable e) {
                  if (this.failFast) {
                     break waiting;
                  }
               }
            }
         }
      }

      return (List)this.resultFuture.delegate.get();
   }

   @Override
   public boolean isCancelled() {
      return this.resultFuture.isCancelled();
   }

   @Override
   public boolean isDone() {
      return this.resultFuture.delegate.isDone();
   }

}
