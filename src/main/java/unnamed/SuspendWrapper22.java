/*
 * Continuation state for a suspending Dispatcher3.handle call: its fields hold values across
 * suspension, and invokeSuspend re-enters handle with this object.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class SuspendWrapper22 extends ContinuationImpl {
  public String name;
  public List items;
  public CoroutineScope session;
  public Object value;
  public int label;
  public final Dispatcher3 dispatcher;

  public SuspendWrapper22(Dispatcher3 dispatcher, Continuation continuation) {
    super(continuation);
    this.dispatcher = dispatcher;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.value = obj;
    // Setting the sign bit of label is the Kotlin coroutine flag that tells handle this call is a
    // resume, not a fresh start.
    this.label |= Integer.MIN_VALUE;
    return this.dispatcher.handle(null, null, null, null, this);
  }
}
