/*
 * Continuation for UsbSsmSession.readDtcPages, following Kotlin's suspend-function pattern. Its
 * fields carry the loop count, index, collected items, flag byte and connection across
 * suspensions. When resumed, it records the result and re-enters readDtcPages with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ReadDtcPagesContinuation extends ContinuationImpl {
    public int bitMask;
    public int count;
    public int index;
    public List items;
    public final UsbSsmSession session;
    public Object result;
    public byte flags;
    public TactrixConnection stateHolder;

    public ReadDtcPagesContinuation(UsbSsmSession session, Continuation completion) {
        super(completion);
        this.session = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the label so the suspend method resumes from its saved state
        this.bitMask |= Integer.MIN_VALUE;
        // The placeholder arguments stand in for the originals; the saved values live in this
        // continuation's fields.
        return UsbSsmSession.readDtcPages(this.session, null, (byte) 0, 0, 0, this);
    }
}
