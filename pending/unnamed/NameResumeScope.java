/*
 * Holds the suspended state of ServiceStopper.stop as a Kotlin continuation. The name, value and
 * Deferred fields survive suspension. On resume it records the result and calls stop again with
 * null and itself.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NameResumeScope extends ContinuationImpl {

    public int state;
    public String name;

    public Object value;

    public Deferred descriptor;

    public final ServiceStopper owner;

    public NameResumeScope(ServiceStopper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Only the sign bit is added, so the lower bits of state stay as they were.
        this.state |= Integer.MIN_VALUE;
        return owner.stop(null, this);
    }
}
