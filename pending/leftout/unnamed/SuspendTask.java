package unnamed;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableStateFlow;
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
import android.os.Trace;

import com.ecupulse.app.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * One suspend lambda type serves seventeen jobs. Index picks both the receiver's expected type and
 * the body that invokeSuspend runs, so create and invokeSuspend must keep the same index-to-type
 * mapping.
 */
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final Object receiver;

    /**
     * The two constructors differ only in parameter order and store the same fields.
     */
    public SuspendTask(Object target, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.receiver = target;
    }

    public SuspendTask(Continuation continuation, Object target, int index) {
        super(2, continuation);
        this.index = index;
        this.receiver = target;
    }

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
                return ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
            }
            case 9: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope provider = (CoroutineScope) arg;
                return ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
            }
            case 12: {
                CoroutineScope provider = (CoroutineScope) arg;
                ((SuspendTask) create(provider, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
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
            case 15: {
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
            case 10:
                return new SuspendTask((Event) target, continuation, 10);
            case 11:
                return new SuspendTask((EcuDefinitionsFragment) target, continuation, 11);
            case 12:
                return new SuspendTask((ExportJob) target, continuation, 12);
            case 13:
                return new SuspendTask((TactrixConnection) target, continuation, 13);
            case 14:
                return new SuspendTask((UsbSerialTransport) target, continuation, 14);
            case 15:
                return new SuspendTask(continuation, (CaptureController) target, 15);
            default:
                return new SuspendTask((HolderState) target, continuation, 16);
        }
    }

    @Override
    public final Object invokeSuspend(Object input) {
        int i = this.index;
        Object result = null;
        switch (i) {
            case 0: {
                AppUtils.throwIfFailed(input);
                AlarmServiceHost alarmServiceHost = (AlarmServiceHost) this.receiver;
                // Teardown order: mark inactive, cancel and forget the job, stop lifecycle
                // callbacks, drop listeners, then release. A host with no job skips only the
                // cancel.
                alarmServiceHost.active = false;
                Job job = alarmServiceHost.job;
                if (job != null) {
                    job.cancel(null);
                }
                alarmServiceHost.job = null;
                alarmServiceHost.context.unregisterActivityLifecycleCallbacks(alarmServiceHost);
                alarmServiceHost.callbacks.clear();
                alarmServiceHost.release();
                return Unit.INSTANCE;
            }
            case 1: {
                AppUtils.throwIfFailed(input);
                BluetoothTransport bluetoothTransport = (BluetoothTransport) this.receiver;
                ConnectProgress input1 = bluetoothTransport.inputJob;
                if (input1 != null) {
                    // Drains the queue, discarding each element until receiveOrNull yields null. A
                    // queue that was never created is skipped.
                    while (input1.poll() != null) {
                    }
                }
                ConnectProgress output = bluetoothTransport.outputJob;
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
                    // checkError flushes and reports errors from earlier writes. The second check
                    // after close catches a failure in the final flush. Either one sets failed,
                    // and nothing here clears it.
                    if (printWriter.checkError()) {
                        fileWriterHolder.failed = true;
                    }
                    printWriter.close();
                    if (printWriter.checkError()) {
                        fileWriterHolder.failed = true;
                    }
                }
                // The writer is dropped even after a failure, so a second run finds null and only
                // clears the field again.
                fileWriterHolder.writer = null;
                return Unit.INSTANCE;
            }
            case 7: {
                Unit unit = Unit.INSTANCE;
                AppUtils.throwIfFailed(input);
                WotLogRecorder wotLogRecorder = (WotLogRecorder) this.receiver;
                PullSidecars pullSidecars = wotLogRecorder.metadataWriter;
                // Acts only when the app's documents folder holds an EcuPulse directory; otherwise
                // the job returns Unit without touching anything.
                File externalFilesDir = wotLogRecorder.application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                File file = new File(externalFilesDir, "EcuPulse");
                if (file.isDirectory()) {
                    pullSidecars.getClass();
                    for (Pair pair2 : (List<Pair>) PullSidecars.listSidecars(file)) {
                        File file2 = (File) pair2.getFirst();
                        PullMetadata pullMetadata = (PullMetadata) pair2.getSecond();
                        // Recordings whose sidecar metadata is null are skipped entirely.
                        if (pullMetadata != null) {
                            String str = pullMetadata.name;
                            // Only incomplete recordings are salvaged; complete ones are left as
                            // they are.
                            if (!pullMetadata.complete) {
                                ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                                FileLogger.log(LogCategory.PULL, "salvaging truncated recording " + file2.getName());
                                // A CSV that cannot be parsed leaves headerTable null. The sidecar
                                // is still rewritten and keeps its stored peaks and flags.
                                Object parsedLog = AppUtils2.parseCsvLog(file2);
                                if (parsedLog instanceof Result.Failure) {
                                    parsedLog = null;
                                }
                                HeaderTable headerTable = (HeaderTable) parsedLog;
                                // Only foreground recordings still named "REC" are renamed to the
                                // next "PULL nn". Background or already named recordings keep
                                // their name.
                                if (!pullMetadata.background && str.equals("REC")) {
                                    Locale locale = Locale.US;
                                    pullSidecars.getClass();
                                    // The folder is listed again for each salvaged recording,
                                    // after the previous sidecar was written, so numbers assigned
                                    // earlier in this pass are counted.
                                    File[] listFiles = file.listFiles(new OutputFileFilter(3));
                                    int nextIndex;
                                    // A folder that cannot be listed starts numbering at 1.
                                    if (listFiles == null) {
                                        nextIndex = 1;
                                    } else {
                                        // next pull number is one past the highest existing "PULL nn"
                                        int maxIndex = 0;
                                        for (File file3 : listFiles) {
                                            Object metadataResult;
                                            // An unreadable or malformed sidecar counts as having
                                            // no number instead of aborting the scan.
                                            try {
                                                file3.getClass();
                                                String text = FileTextReader.readText(file3);
                                                metadataResult = ListUtils.pullMetadataFromJson(new JSONObject(text));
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
                                                    // Names that do not match, or whose group is not a
                                                    // base-10 int, are ignored. With "PULL 02", "PULL
                                                    // 07" and "Track" the next index is 8.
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
                                    // Pads to at least two digits: 8 gives "PULL 08", 123 gives
                                    // "PULL 123".
                                    str = String.format(locale, "PULL %02d", Arrays.copyOf(formatArgs, formatArgs.length));
                                }
                                SwitchedCallback callback = new SwitchedCallback(20, wotLogRecorder);
                                PullMetadata pullMetadata3 = pullMetadata;
                                if (!pullMetadata.complete) {
                                    RomThresholdProfile profile = EcuLink.resolveThresholds(pullMetadata, callback);
                                    ParseResult parseResult;
                                    if (headerTable != null) {
                                        Object aggregated;
                                        try {
                                            // A failed recalculation leaves parseResult null, and
                                            // the stored peaks and flags are kept.
                                            aggregated = RecordingAggregator.recalculateStatsAndFlags(headerTable, profile);
                                        } catch (Throwable e2) {
                                            aggregated = ResultKt.createFailure(e2);
                                        }
                                        if (aggregated instanceof Result.Failure) {
                                            aggregated = null;
                                        }
                                        parseResult = (ParseResult) aggregated;
                                    } else {
                                        parseResult = null;
                                    }
                                    List list = headerTable != null ? headerTable.rows : null;
                                    if (list == null) {
                                        list = EmptyCollections.EMPTY_LIST;
                                    }
                                    // Span between the first and last row values: rows at 12.5 and
                                    // 20.0 give 7.5. Fewer than two rows give 0.0.
                                    double size = list.size() >= 2 ? ((DataPoint) CollectionUtils2.last(list)).value - ((DataPoint) CollectionUtils2.first(list)).value : 0.0d;
                                    // The rebuilt record takes the new name, span, peaks and
                                    // flags, and sets both flags after background to true. Every
                                    // other field is carried over unchanged.
                                    pullMetadata3 = new PullMetadata(pullMetadata.fileName, str, pullMetadata.startedAtEpochMillis, size, pullMetadata.triggerOffsetSec, pullMetadata.background, true, true, pullMetadata.romId, parseResult != null ? parseResult.peaks : pullMetadata.peaks, parseResult != null ? parseResult.flags : pullMetadata.flags, pullMetadata.markers, pullMetadata.context, pullMetadata.sessionId, pullMetadata.origin);
                                }
                                pullSidecars.getClass();
                                // Written even when no stats could be recalculated.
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
                // The recording's own delete result is ignored. The value returned says only
                // whether its sidecar was removed: "run.csv" pairs with "run.csv.meta.json" in the
                // same folder.
                file4.delete();
                File parentFile = file4.getParentFile();
                return new File(parentFile, file4.getName() + ".meta.json").delete();
            }
            case 9:
                AppUtils.throwIfFailed(input);
                // Produces Unit only while the view model state is still null.
                if (((RunDetailFragment) this.receiver).getViewModel().state.getValue() == null) {
                    result = Unit.INSTANCE;
                } else {
                    Preconditions.fail();
                }
                return result;
            case 10: {
                AppUtils.throwIfFailed(input);
                Event event = (Event) this.receiver;
                // A null event, or one without a listener, is a no-op.
                if (event != null) {
                    EventListener eventListener = event.listener;
                    if (eventListener != null) {
                        eventListener.onEvent(event);
                    }
                }
                return Unit.INSTANCE;
            }
            case 11: {
                AppUtils.throwIfFailed(input);
                // No selected file gives null. Any Exception while opening, parsing or closing
                // also gives null; Errors still propagate.
                File file5 = (File) ((EcuDefinitionsFragment) this.receiver).fileState.getValue();
                if (file5 != null && !file5.exists()) file5 = null;
                if (file5 != null) {
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file5);
                        EcuDefinitions ecuDefinitions;
                        try {
                            RegexWrapper regex = EcuDefinitionParser.regex;
                            ecuDefinitions = EcuDefinitionParser.parseDefinitions(fileInputStream);
                        } catch (Throwable th) {
                            // Closes the stream on the failure path too, then rethrows so the
                            // outer catch decides.
                            AppUtils2.closeFinally(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                        result = ecuDefinitions;
                    } catch (Exception ignored) {
                    }
                }
                return result;
            }
            case 12: {
                AppUtils.throwIfFailed(input);
                ExportJob exportJob = (ExportJob) this.receiver;
                MutableStateFlow flow = exportJob.flow;
                List vehicleInfo = exportJob.repository.getVehicleInfo();
                flow.getClass();
                // Sets vehicle info only while the flow is still null, so an earlier value is
                // never overwritten. The repository is queried either way.
                flow.compareAndSet(null, vehicleInfo);
                return Unit.INSTANCE;
            }
            case 13: {
                AppUtils.throwIfFailed(input);
                TactrixConnection tactrixConnection = (TactrixConnection) this.receiver;
                IsotpSessionTable sessions = tactrixConnection.isotpSessions;
                // The session map is cleared under its own lock, so other holders of that lock see
                // it either full or empty.
                synchronized (sessions) {
                    ((LinkedHashMap) sessions.entries).clear();
                }
                ConnectProgress txQueue = tactrixConnection.txQueue;
                if (txQueue != null) {
                    // The transmit queue is drained before the receive queue.
                    while (txQueue.poll() != null) {
                    }
                }
                ConnectProgress rxQueue = tactrixConnection.rxQueue;
                if (rxQueue != null) {
                    while (rxQueue.poll() != null) {
                    }
                    // Unit is returned only when a receive queue existed. Otherwise the result is
                    // null, which invoke passes on to its caller.
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 14: {
                AppUtils.throwIfFailed(input);
                UsbSerialTransport usbSerialDriver2 = (UsbSerialTransport) this.receiver;
                ConnectProgress readerJob = usbSerialDriver2.readerJob;
                if (readerJob != null) {
                    while (readerJob.poll() != null) {
                    }
                }
                try {
                    // Hardware buffers are purged only after the reader is drained. A purge
                    // failure is ignored so teardown still finishes.
                    usbSerialDriver2.serialPort.purgeHwBuffers(true, true);
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            case 15: {
                AppUtils.throwIfFailed(input);
                // Does nothing once the controller's lifecycle is closed, but still returns Unit.
                if (!((CaptureController) this.receiver).lifecycle.isClosed()) {
                    Camera camera = ((CaptureController) this.receiver).pipeline.getCamera();
                    CameraPipeline pipeline = ((CaptureController) this.receiver).pipeline;
                    pipeline.cameraHolder.camera = pipeline.getCamera();
                    CameraStateMachine stateMachine = pipeline.stateMachine;
                    Camera currentCamera = pipeline.getCamera();
                    // Forces the state machine to CLOSED, passing through CLOSING when it was
                    // elsewhere, and binds it to the current camera, all under its lock.
                    synchronized (stateMachine.lock) {
                        CameraState state = stateMachine.state;
                        CameraState closed = CameraState.CLOSED;
                        if (state != closed) {
                            stateMachine.transitionTo(CameraState.CLOSING, null);
                            stateMachine.transitionTo(closed, null);
                        }
                        stateMachine.camera = currentCamera;
                        stateMachine.state = closed;
                    }
                    // A closed camera is not restarted; this path returns null instead of Unit.
                    if (camera.lifecycle.isClosed()) {
                        Preconditions.warn("Cannot start ", camera, " after calling close()");
                        return result;
                    }
                    // beginSection and endSection must stay paired on the same thread. The early
                    // return above comes before the section opens.
                    Trace.beginSection(camera + "#start");
                    GraphProcessor graphProcessor = camera.graphProcessor;
                    graphProcessor.toString();
                    // Listeners are told STARTING only after the processor's own state has
                    // changed.
                    graphProcessor.state.applyState(GraphState.STARTING);
                    for (CameraGraphHolder cameraGraphHolder : (List<CameraGraphHolder>) graphProcessor.listeners) {
                        cameraGraphHolder.owner.apply(cameraGraphHolder.getCameraGraph(), GraphState.STARTING);
                    }
                    CameraRepository2 repository2 = camera.repository;
                    synchronized (repository2.lock) {
                        repository2.releaseAll();
                    }
                    Trace.endSection();
                    Map map = (Map) ((CaptureController) this.receiver).pipeline.graphsFlow.getValue();
                    CaptureController captureController = (CaptureController) this.receiver;
                    ConfigState configState = (ConfigState) captureController.configFlow.getValue();
                    // An event is looked at only once the configuration status is ready.
                    Event event = ((ConfigStatus) configState.status.getValue()).isReady() ? (Event) configState.event.getValue() : null;
                    if (event != null) {
                        List unmodifiableList = Collections.unmodifiableList(event.info.entries);
                        Iterator it = event.collectEvents().iterator();
                        // first item that is not already configured
                        Object next;
                        do {
                            if (!it.hasNext()) {
                                next = null;
                                break;
                            }
                            next = it.next();
                        } while (unmodifiableList.contains((Item) next));
                        Item item = (Item) next;
                        if (item != null) {
                            Resource resource = (Resource) CollectionUtils2.firstOrNull(captureController.pipeline.resolve(ListUtils.singletonList(item)));
                        }
                    }
                    if (((ConfigStatus) ((ConfigState) captureController.configFlow.getValue()).status.getValue()).isReady()) {
                        SurfaceRegistry surfaceRegistry = (SurfaceRegistry) captureController.surfaceRegistry.getValue();
                        surfaceRegistry.getClass();
                        ConfigState configState2 = (ConfigState) captureController.configFlow.getValue();
                        Job completion;
                        synchronized (surfaceRegistry.lock) {
                            // Surfaces are set up at most once. A pending request means a repeat
                            // call, and a pending job means setup after stop. Leftover surfaces
                            // with neither fail the check.
                            if (surfaceRegistry.pendingRequest == null) {
                                if (surfaceRegistry.pendingJob == null) {
                                    if (surfaceRegistry.pendingSurfaces != null) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    Object value = configState2.surfaces.getValue();
                                    List list2 = (List) value;
                                    setup:
                                    {
                                        try {
                                            EcuPulseUtils.startAllOrRollback(list2);
                                        } catch (ProcessingException e) {
                                            EcuPulseUtils.startCoroutineDeferred(surfaceRegistry.owner.scope, null, null, new SuspendTask2(configState2, e, null, 9), 3);
                                            completion = BaseState.completedWith(Boolean.FALSE);
                                            break setup;
                                        }
                                        // The job is recorded as pendingRequest while still under
                                        // the lock, so a second call throws instead of starting
                                        // another setup.
                                        DeferredTask job = EcuPulseUtils.startUndispatched(surfaceRegistry.owner.scope, null, new UsbDeviceWatcher(configState2, surfaceRegistry, list2, map, camera, null), 3);
                                        completion = job;
                                        completion.invokeOnCompletion(new DeferredAction(0, list2));
                                        surfaceRegistry.pendingRequest = job;
                                    }
                                } else {
                                    throw new IllegalStateException("Surfaces being setup after stopped!");
                                }
                            } else {
                                throw new IllegalStateException("Surfaces should only be set up once!");
                            }
                        }
                        // The failed and the started setup both get this same completion handler.
                        completion.invokeOnCompletion(IgnoreErrorHandler.INSTANCE);
                    }
                }
                result = Unit.INSTANCE;
                return result;
            }
            default:
                AppUtils.throwIfFailed(input);
                ((DispatchTask5) ((HolderState) this.receiver).task).get2();
                return Unit.INSTANCE;
        }
    }
}
