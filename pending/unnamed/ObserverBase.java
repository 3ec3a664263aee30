/*
 * Continuation wrapper that wraps each value as a result and hands it to a source continuation,
 * either through its interceptor (emit) or straight to it (forward). asDelegate exposes the source
 * only when it is itself a ContinuationSink, and otherwise gives null. onStart is an empty hook
 * for subclasses.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public class ObserverBase extends ContinuationImpl implements ContinuationSink {
   public final kotlin.coroutines.Continuation source;

   public ObserverBase(kotlin.coroutines.Continuation source, kotlin.coroutines.CoroutineContext context) {
      super(context, true);
      this.source = source;
   }

   public void onStart() {
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final ContinuationSink asDelegate() {
      kotlin.coroutines.Continuation delegate = this.source;
      return delegate instanceof ContinuationSink ? (ContinuationSink)delegate : null;
   }

   @Override
   public void emit(Object value) {
      kotlin.coroutines.Continuation intercepted = EcuPulseUtils.interceptedOf(this.source);
      ResultUtils.resumeIntercepted(intercepted, ResultUtils.toResult(value));
   }

   @Override
   public void forward(Object value) {
      this.source.resumeWith(ResultUtils.toResult(value));
   }
}
