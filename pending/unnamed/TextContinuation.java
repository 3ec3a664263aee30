/*
 * Saves a coroutine's text and view across a suspension. On resume it stores the result, sets the
 * sign bit of resumeState, and calls AppGlobals.process again, passing this object and nulls.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.widget.TextView;

public final class TextContinuation extends ContinuationImpl
{
    public int resumeState;
    public Object result;
    public CharSequence text;
    public TextView textView;
    
    public TextContinuation(final Continuation continuation) {
        super(continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return AppGlobals.process(null, null, null, this);
    }
}
