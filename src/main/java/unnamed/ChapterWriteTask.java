package unnamed;

import java.io.File;
import java.io.FileWriter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Appends one chapter line, "mm:ss.t LABEL", to a burn-in session's chapter file (the format that
 * LrcParser.parseLine reads back). The time is the label's offset from the session start.
 */
public final class ChapterWriteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final BurnInRecorder recorder;
    public final long startTime;
    public final String label;

    public ChapterWriteTask(File file, BurnInRecorder recorder, long startTime, String label, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.recorder = recorder;
        this.startTime = startTime;
        this.label = label;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChapterWriteTask(file, recorder, startTime, label, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ChapterWriteTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String line = BurnInRecorder.formatElapsed(recorder, System.currentTimeMillis() - startTime) + " " + label + "\n";
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
        } catch (Exception e) {
            // a lost chapter line does not stop the recording
            FileLogger.log(LogCategory.VIDEO, "chapter write failed: " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
