/*
 * Holds the saved state of DtcClearer.clear while that coroutine is suspended. The L$ and I$
 * fields keep its locals between suspension points, label records where to resume, and
 * invokeSuspend re-enters clear with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ResultContinuation3 extends ContinuationImpl {
    public List L$0;
    public List L$1;
    public HashMap L$2;
    public Iterator L$3;
    public List L$4;
    public int I$0;
    public Object result;
    public int label;
    public final DtcClearer this$0;

    public ResultContinuation3(DtcClearer dtcClearer, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.this$0 = dtcClearer;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin convention that tells clear it is being resumed
        // with this continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.clear(null, this);
    }
}
