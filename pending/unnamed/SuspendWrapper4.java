/*
 * Continuation frame for DriveFragment.observeStatus: on resume it keeps the incoming value in
 * result and calls observeStatus again with itself, so that method can go on from label.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendWrapper4 extends ContinuationImpl {
    public Object result;
    public int label;
    public final DriveFragment fragment;

    public SuspendWrapper4(DriveFragment driveFragment, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.fragment = driveFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        DriveFragment.observeStatus(this.fragment, this);
        // The value observeStatus returns is not passed on; this call always reports
        // COROUTINE_SUSPENDED.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
