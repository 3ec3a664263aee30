/*
 * Keeps the state of a suspended call to Camera.resolve. On resume it stores the result, sets the
 * top bit of flags and calls resolve again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingCall extends ContinuationImpl {
  public Object result;
  public int flags;
  public final Camera resolver;

  public DelegatingCall(Camera camera, Continuation continuationImpl4) {
    super(continuationImpl4);
    this.resolver = camera;
  }

  @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.flags |= Integer.MIN_VALUE;
    return this.resolver.resolve(this);
  }
}
