/*
 * Packs several coroutine bodies into one SuspendLambda, with index choosing the body and receiver
 * holding the object it works on. The coroutine runtime calls invoke, which makes a fresh copy
 * through create with the same index and receiver and runs its invokeSuspend at once with Unit. No
 * body suspends, so each finishes in that first call; indexes 8, 11 and 13 pass their result back
 * through invoke and the rest return Unit. Most bodies tear down or drain state on their receiver,
 * while index 7 rewrites metadata sidecars for recordings that were never sealed.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.Job;
import kotlin.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import kotlin.Unit;
import android.os.Environment;

import com.ecupulse.app.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;

import org.json.JSONObject;

// Build copy: indexes 10, 12 and 15 are left out. No app file constructs them; 15 is camera-pipeline
// internals (CaptureController, CameraPipeline, CameraStateMachine, GraphProcessor, SurfaceRegistry: library
// classes not in the first commit), 10 needs an Event with a listener (the Event class here is a camera
// session event) and 12 an ExportJob that no class of the app matches. The whole file stands in
// pending/leftout/unnamed/SuspendTask.java.
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    /**
     * The object the chosen body acts on, cast per index; create hands it unchanged to each new
     * copy.
     */
    public final Object receiver;

    public SuspendTask(Object target, Continuation continuation, int index) {
        // Arity 2 fits Function2: the coroutine argument plus the continuation.
        super(2, continuation);
        this.index = index;
        this.receiver = target;
    }

    /**
     * Sets the same fields as the other constructor with the first two arguments swapped; create
     * uses this form for index 3.
     */
    public SuspendTask(Continuation continuation, Object target, int index) {
        super(2, continuation);
        this.index = index;
        this.receiver = target;
    }

    /**
     * The argument is cast only to check the type this index is launched with, so a wrong type
     * throws ClassCastException here; create ignores it and the fresh copy keeps this task's
     * receiver.
     */
    @Override
    public final Object invoke(Object arg, Object continuation) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 4: {
                Channel channel = (Channel) arg;
                ((SuspendTask) create(channel, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                Unit gate = (Unit) arg;
                ((SuspendTask) create(gate, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope provider = (CoroutineScope) arg;
                // Indexes 8, 11 and 13 return what invokeSuspend produced: a Boolean from the
                // sidecar delete, parsed definitions or null, and Unit or null.
                return ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
            }
            case 9: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope provider = (CoroutineScope) arg;
                return ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
            }
            case 13: {
                CoroutineScope provider = (CoroutineScope) arg;
                return ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
            }
            case 14: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Rebuilds a task with the same index around the stored receiver, cast to that index's type so
     * a mismatched receiver fails here; any index without its own case, 15 and 16 included,
     * becomes index 16 with a HolderState receiver.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int index = this.index;
        Object target = this.receiver;
        switch (index) {
            case 0:
                return new SuspendTask((AlarmServiceHost) target, continuation, 0);
            case 1:
                return new SuspendTask((BluetoothTransport) target, continuation, 1);
            case 2:
                return new SuspendTask((TelemetryLogger) target, continuation, 2);
            case 3:
                return new SuspendTask(continuation, (CameraRequestControl) target, 3);
            case 4:
                return new SuspendTask((MainActivity) target, continuation, 4);
            case 5:
                return new SuspendTask((Ref.ObjectRef) target, continuation, 5);
            case 6:
                return new SuspendTask((FileWriterHolder) target, continuation, 6);
            case 7:
                return new SuspendTask((WotLogRecorder) target, continuation, 7);
            case 8:
                return new SuspendTask((File) target, continuation, 8);
            case 9:
                return new SuspendTask((RunDetailFragment) target, continuation, 9);
            case 11:
                return new SuspendTask((EcuDefinitionsFragment) target, continuation, 11);
            case 13:
                return new SuspendTask((TactrixConnection) target, continuation, 13);
            case 14:
                return new SuspendTask((UsbSerialTransport) target, continuation, 14);
            default:
                return new SuspendTask((HolderState) target, continuation, 16);
        }
    }

    /**
     * Every branch passes the resume value to AppUtils.throwIfFailed before touching the receiver,
     * and none suspends, so the whole body runs in this one call.
     */
    @Override
    public final Object invokeSuspend(Object input) {
        int i = this.index;
        Object result = null;
        switch (i) {
            case 0: {
                AppUtils.throwIfFailed(input);
                AlarmServiceHost alarmServiceHost = (AlarmServiceHost) this.receiver;
                // Clears the active flag and cancels the job with no cause, then drops the field
                // so the host keeps no reference to the cancelled job.
                alarmServiceHost.active = false;
                Job job = alarmServiceHost.job;
                if (job != null) {
                    job.cancel(null);
                }
                alarmServiceHost.job = null;
                // The host is itself the lifecycle callback, so it is unregistered from the
                // context before its own callbacks collection is emptied and release runs.
                alarmServiceHost.context.unregisterActivityLifecycleCallbacks(alarmServiceHost);
                alarmServiceHost.callbacks.clear();
                alarmServiceHost.release();
                return Unit.INSTANCE;
            }
            case 1: {
                AppUtils.throwIfFailed(input);
                BluetoothTransport bluetoothTransport = (BluetoothTransport) this.receiver;
                Channel input1 = bluetoothTransport.inputJob;
                if (input1 != null) {
                    // poll returns null once the channel is empty, so each loop discards queued
                    // items without suspending; a null channel is skipped.
                    while (input1.poll() != null) {
                    }
                }
                Channel output = bluetoothTransport.outputJob;
                if (output != null) {
                    while (output.poll() != null) {
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                AppUtils.throwIfFailed(input);
                TelemetryLogger telemetryLogger = (TelemetryLogger) this.receiver;
                telemetryLogger.finish(true);
                return Unit.INSTANCE;
            }
            case 3: {
                AppUtils.throwIfFailed(input);
                ResultFactory session = ((CameraRequestControl) this.receiver).session;
                if (session != null) {
                    // Nothing to close when no session was opened.
                    session.close();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                AppUtils.throwIfFailed(input);
                MainActivity mainActivity = (MainActivity) this.receiver;
                mainActivity.refreshState();
                return Unit.INSTANCE;
            }
            case 5:
                AppUtils.throwIfFailed(input);
                ((Ref.ObjectRef) this.receiver).element = null;
                return Unit.INSTANCE;
            case 6: {
                AppUtils.throwIfFailed(input);
                FileWriterHolder fileWriterHolder = (FileWriterHolder) this.receiver;
                PrintWriter printWriter = (PrintWriter) fileWriterHolder.writer;
                if (printWriter != null) {
                    // PrintWriter swallows IOExceptions, so checkError is the only way to see
                    // them; it flushes first, and the second call catches an error raised while
                    // closing. This branch sets failed but never clears it.
                    if (printWriter.checkError()) {
                        fileWriterHolder.failed = true;
                    }
                    printWriter.close();
                    if (printWriter.checkError()) {
                        fileWriterHolder.failed = true;
                    }
                }
                // The writer is dropped even when it failed, so it cannot be written to after
                // close.
                fileWriterHolder.writer = null;
                return Unit.INSTANCE;
            }
            case 7: {
                Unit unit = Unit.INSTANCE;
                AppUtils.throwIfFailed(input);
                WotLogRecorder wotLogRecorder = (WotLogRecorder) this.receiver;
                PullSidecars pullSidecars = wotLogRecorder.metadataWriter;
                // getExternalFilesDir can return null when storage is unavailable; the File then
                // resolves relative to the working directory and the isDirectory check decides
                // whether anything runs.
                File externalFilesDir = wotLogRecorder.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File file = new File(externalFilesDir, "EcuPulse");
                if (file.isDirectory()) {
                    pullSidecars.getClass();
                    // Each pair holds a recording file and its parsed metadata; entries whose
                    // metadata is null are skipped.
                    for (Pair pair2 : (List<Pair>) PullSidecars.listSidecars(file)) {
                        File file2 = (File) pair2.getFirst();
                        PullMetadata pullMetadata = (PullMetadata) pair2.getSecond();
                        if (pullMetadata != null) {
                            String str = pullMetadata.name;
                            // Only unsealed recordings are salvaged; sealed ones are left
                            // untouched.
                            if (!pullMetadata.sealed) {
                                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                                FileLogger.log(LogCategory.PULL, "salvaging truncated recording " + file2.getName());
                                // A recording that fails to parse becomes a null table, and
                                // salvage goes on with the metadata alone.
                                Object parsedLog = AppUtils2.parseCsvLog(file2);
                                if (parsedLog instanceof Result.Failure) {
                                    parsedLog = null;
                                }
                                HeaderTable headerTable = (HeaderTable) parsedLog;
                                // A foreground recording still named REC gets the next free PULL
                                // number; background recordings and ones already renamed keep
                                // their name.
                                if (!pullMetadata.background && str.equals("REC")) {
                                    Locale locale = Locale.US;
                                    pullSidecars.getClass();
                                    File[] listFiles = file.listFiles(new OutputFileFilter(3));
                                    int nextIndex;
                                    // listFiles returns null on an I/O error, and numbering then
                                    // starts at 1.
                                    if (listFiles == null) {
                                        nextIndex = 1;
                                    } else {
                                        // next pull number is one past the highest existing "PULL nn"
                                        int maxIndex = 0;
                                        for (File file3 : listFiles) {
                                            Object metadataResult;
                                            try {
                                                file3.getClass();
                                                String text = kotlin.io.FilesKt.readText(file3, kotlin.text.Charsets.UTF_8);
                                                // Unreadable files and bad JSON turn into Failure
                                                // and then null, so one broken sidecar does not stop
                                                // the scan.
                                                metadataResult = PullMetadata.fromJson(new JSONObject(text));
                                            } catch (Throwable e1) {
                                                metadataResult = ResultKt.createFailure(e1);
                                            }
                                            if (metadataResult instanceof Result.Failure) {
                                                metadataResult = null;
                                            }
                                            PullMetadata pullMetadata2 = (PullMetadata) metadataResult;
                                            if (pullMetadata2 != null) {
                                                RegexWrapper regexWrapper = PullSidecars.pullPattern;
                                                String trimmedName = StringUtils.trim((CharSequence) pullMetadata2.name).toString();
                                                regexWrapper.getClass();
                                                Matcher matcher = regexWrapper.pattern.matcher(trimmedName);
                                                RegexMatch findMatch = AppUtils2.findMatchFrom(matcher, 0, trimmedName);
                                                if (findMatch != null) {
                                                    // Group 1 of pullPattern is parsed as a base-10
                                                    // number; names that do not match or whose group is
                                                    // not a number are ignored. If the numbers found are
                                                    // 3 and 7, maxIndex ends at 7 and the new name is
                                                    // PULL 08.
                                                    String str2 = (String) ((MatcherGroupList) findMatch.groups()).get(1);
                                                    if (str2 != null) {
                                                        Integer number = NumberParser.parseIntOrNull(str2, 10);
                                                        if (number != null) {
                                                            int intValue = number;
                                                            if (intValue > maxIndex) {
                                                                maxIndex = intValue;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        nextIndex = maxIndex + 1;
                                    }
                                    Object[] formatArgs = {new Integer(nextIndex)};
                                    // Locale.US keeps ASCII digits; %02d pads to two places but
                                    // longer numbers print in full, so 123 gives PULL 123.
                                    str = String.format(locale, "PULL %02d", Arrays.copyOf(formatArgs, formatArgs.length));
                                }
                                SwitchedCallback callback = new SwitchedCallback(20, wotLogRecorder);
                                PullMetadata pullMetadata3 = pullMetadata;
                                if (!pullMetadata.sealed) {
                                    // Thresholds come from the metadata and a kind-20
                                    // SwitchedCallback bound to the recorder, and feed
                                    // EventDetector.analyze below.
                                    RomThresholdProfile profile = EcuLink.resolveThresholds(pullMetadata, callback);
                                    PullAnalysis parseResult;
                                    if (headerTable != null) {
                                        Object aggregated;
                                        try {
                                            aggregated = EventDetector.analyze(headerTable, profile);
                                        } catch (Throwable e2) {
                                            aggregated = ResultKt.createFailure(e2);
                                        }
                                        // A failed analysis becomes null, and the rebuilt metadata
                                        // then keeps its old peaks and flags.
                                        if (aggregated instanceof Result.Failure) {
                                            aggregated = null;
                                        }
                                        parseResult = (PullAnalysis) aggregated;
                                    } else {
                                        parseResult = null;
                                    }
                                    List list = headerTable != null ? headerTable.rows : null;
                                    if (list == null) {
                                        list = EmptyCollections.EMPTY_LIST;
                                    }
                                    // Span is last row time minus first: rows at 1.5 and 9.0 give
                                    // 7.5; fewer than two rows give 0.0.
                                    double size = list.size() >= 2 ? ((DataPoint) CollectionUtils2.last(list)).time - ((DataPoint) CollectionUtils2.first(list)).time : 0.0d;
                                    // Every argument comes from the old metadata except the
                                    // possibly new name, the measured span, two flag arguments
                                    // forced to true, and the stats and flags when analysis
                                    // succeeded.
                                    pullMetadata3 = new PullMetadata(pullMetadata.fileName, str, pullMetadata.startedAtEpochMillis, size, pullMetadata.triggerOffsetSec, pullMetadata.background, true, true, pullMetadata.romId, parseResult != null ? parseResult.stats : pullMetadata.peaks, parseResult != null ? parseResult.flags : pullMetadata.flags, pullMetadata.markers, pullMetadata.context, pullMetadata.sessionId, pullMetadata.origin);
                                }
                                pullSidecars.getClass();
                                PullSidecars.writeSidecar(pullMetadata3, file2);
                            }
                        }
                    }
                }
                return unit;
            }
            case 8: {
                AppUtils.throwIfFailed(input);
                File file4 = (File) this.receiver;
                // Deletes the recording, then its sidecar named by appending .meta.json, so
                // run.csv pairs with run.csv.meta.json; the returned Boolean reports only the
                // sidecar delete.
                file4.delete();
                File parentFile = file4.getParentFile();
                return new File(parentFile, file4.getName() + ".meta.json").delete();
            }
            case 9:
                AppUtils.throwIfFailed(input);
                // Returns Unit only while the view model's state holds no value; any other state
                // goes to Preconditions.fail.
                if (((RunDetailFragment) this.receiver).getViewModel().state.getValue() == null) {
                    result = Unit.INSTANCE;
                } else {
                    Preconditions.fail();
                }
                return result;
            case 11: {
                AppUtils.throwIfFailed(input);
                File file5 = (File) ((EcuDefinitionsFragment) this.receiver).fileState.getValue();
                // A path that no longer exists is treated as no file, and the result stays null.
                if (file5 != null && !file5.exists()) file5 = null;
                if (file5 != null) {
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file5);
                        EcuDefinitions ecuDefinitions;
                        try {
                            java.util.regex.Pattern regex = EcuDefinitionParser.ROM_ID_PATTERN;
                            ecuDefinitions = EcuDefinitionParser.parseDefinitions(fileInputStream);
                        } catch (Throwable th) {
                            kotlin.io.CloseableKt.closeFinally(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                        result = ecuDefinitions;
                    } catch (Exception ignored) {
                    }
                }
                return result;
            }
            case 13: {
                AppUtils.throwIfFailed(input);
                TactrixConnection tactrixConnection = (TactrixConnection) this.receiver;
                IsotpSessionTable sessions = tactrixConnection.getIsotpSessions();
                // Clears the table under its own monitor so the clear cannot interleave with other
                // code locking the same table.
                synchronized (sessions) {
                    ((LinkedHashMap) sessions.entries).clear();
                }
                Channel txQueue = tactrixConnection.getTxQueue();
                if (txQueue != null) {
                    while (txQueue.poll() != null) {
                    }
                }
                Channel rxQueue = tactrixConnection.getRxQueue();
                if (rxQueue != null) {
                    while (rxQueue.poll() != null) {
                    }
                    // Result is Unit only when an rx queue exists; otherwise null goes back
                    // through invoke.
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 14: {
                AppUtils.throwIfFailed(input);
                UsbSerialTransport usbSerialDriver2 = (UsbSerialTransport) this.receiver;
                Channel readerJob = usbSerialDriver2.readerJob;
                if (readerJob != null) {
                    while (readerJob.poll() != null) {
                    }
                }
                // The reader channel is drained first, then the port's hardware buffers are
                // purged; any exception from the purge is ignored so the call still ends with
                // Unit.
                try {
                    usbSerialDriver2.serialPort.purgeHwBuffers(true, true);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            default:
                AppUtils.throwIfFailed(input);
                ((DispatchTask5) ((HolderState) this.receiver).task).get();
                return Unit.INSTANCE;
        }
    }
}
