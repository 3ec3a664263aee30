/*
 * Holds the saved state of a suspended WotLogRecorder.stopRecording call. The public fields keep
 * values across suspension points, and owner is the recorder whose method is re-entered on
 * resumption.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;
import java.io.File;
import java.util.List;

/**
 * Coroutine continuation for WotLogRecorder.stopRecording.
 */
public final class ResumableCall2 extends ContinuationImpl {
    public String cacheKey;
    public Object result;
    public int labelBits;
    public List itemList;
    public boolean isPending;
    public LocalSlot sourceOptions;
    public FileWriterHolder sessionState;
    public ParseResult resultHandler;
    public double scaleFactor;
    public String label;
    public String tag;
    public String errorMessage;
    public Ref.ObjectRef primaryRequest;
    public Ref.ObjectRef secondaryRequest;
    public File outputFile;
    public Long timestamp;
    public int retryCount;
    public int maxRetries;
    public boolean needsRetry;

    public final WotLogRecorder owner;

    public ResumableCall2(WotLogRecorder e, Continuation s) {
        super(s);
        this.owner = e;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of labelBits follows the Kotlin coroutine convention that marks
        // this call as a resumption of this continuation rather than a fresh call. result holds
        // the value it resumes with.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.stopRecording(false, null, null, null, false, this);
    }
}
