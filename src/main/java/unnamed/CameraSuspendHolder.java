/*
 * Resumption frame for CameraSessionOwner.startCapture. On resume it stores the result, sets the
 * top bit of stateBits, and calls startCapture again with null arguments and this frame, so that
 * the method can continue where it left off.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class CameraSuspendHolder extends ContinuationImpl {
    public final CameraSessionOwner owner;
    public Ref.ObjectRef camera;
    public Object result;
    public int stateBits;

    public CameraSuspendHolder(CameraSessionOwner obj, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.startCapture(null, null, null, null, null, this);
    }
}
