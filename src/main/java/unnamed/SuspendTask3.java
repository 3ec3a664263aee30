/*
 * Runs one of several unrelated background jobs as a two-argument suspend lambda, chosen by
 * caseIndex. The jobs are closing a USB transport, reacting to a lost Bluetooth link, seeding demo
 * data, computing best performance results, saving or loading runs, counting CSV columns, and
 * reading, listing, thumbnailing or deleting video recordings. Each instance carries the job
 * number plus a receiver and an argument. create copies these into a fresh instance bound to the
 * caller's continuation, and invoke calls create and then invokeSuspend. invokeSuspend switches on
 * the job number and runs the work inline or in a private helper, rethrowing any Throwable
 * unwrapped through rethrowUnchecked.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableDeferred;
import androidx.lifecycle.LifecycleRegistry;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.usb.UsbDeviceConnection;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Size;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ecupulse.app.EcuPulseApp;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

// Build copy: only kinds 6, 8, 9, 10, 17, 18, 22, 24-28 and 29 (the default) are kept, the kinds the app builds (USB
// close, demo mode's first-run seeding, PERF best results, pull column count, recording chapters/delete/thumbnail/list,
// run load, the run detail screen's state collectors).
// The others are built by nothing in the app and name classes that are not in it (among them kind 20,
// a channel batch drain); the whole class stands in pending/leftout/unnamed/SuspendTask3.java.
public final class SuspendTask3 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Job selector read by invoke, create and invokeSuspend; create turns any number its switch
     * does not list into 29, so those kinds run the run-detail branch.
     */
    public final int caseIndex;
    /**
     * First operand of the job. Not final because for kinds 6 and 29 create fills it after
     * construction with the value the lambda is invoked with (the collected state or the coroutine
     * scope); the other kinds copy it unchanged.
     */
    public Object receiver;
    /**
     * Second operand of the job; its type depends on the kind, for example a pull item for 22, a
     * run id for 28 and the detail fragment for 29.
     */
    public final Object argument;

    /**
     * Used where the receiver only arrives at invocation time; receiver stays null until create
     * sets it.
     */
    public SuspendTask3(Object argument, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.argument = argument;
    }

    /**
     * Used where both operands are known when the task is built; the value later passed to create
     * is then ignored.
     */
    public SuspendTask3(Object receiver, Object argument, Continuation continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.receiver = receiver;
        this.argument = argument;
    }

    // Counts the data columns of the CSV header, not counting a trailing Alarm column.
    private final Object countRecordLines(Object $result) {
        // Every branch checks the resumed result this way before doing any work.
        Preconditions.throwIfFailed($result);
        File file = ((PullItem) argument).file;
        BufferedReader reader;
        try {
            Charset charset = Charsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file), charset);
            // The file is read as UTF-8 through an 8192-char buffer; a missing or unreadable file
            // yields null rather than an exception.
            reader = new BufferedReader(streamReader, 8192);
        } catch (Exception e) {
            return null;
        }
        String header;
        try {
            header = reader.readLine();
        } catch (Throwable t) {
            // A read failure closes the reader with the failure attached and rethrows it; the
            // catch below turns any Exception from that into null.
            try {
                kotlin.io.CloseableKt.closeFinally(reader, t);
                throw t;
            } catch (Exception e) {
                return null;
            }
        }
        try {
            // The reader is closed before parsing, since only the header line is needed.
            reader.close();
            if (header != null) {
                // Headers longer than 65536 chars give null instead of being parsed; a leading
                // byte order mark is stripped so the first column name parses cleanly.
                if (header.length() <= 65536) {
                    ArrayList columns = AppUtils2.parseCsvLine(StringUtils.removePrefix(header, "\ufeff"));
                    // The first column is left out of the count. Example: "Time,RPM,Boost,Alarm"
                    // parses to 4 columns, 3 after dropping the first, and 2 once the trailing
                    // Alarm column is dropped too.
                    int count = columns.size() - 1;
                    String last = (String) CollectionUtils2.lastOrNull(columns);
                    int dataColumns = count - (StringUtils2.startsWith(last != null ? StringUtils.trim(last).toString() : null, "Alarm") ? 1 : 0);
                    Integer result = dataColumns;
                    // A header with no data columns, such as "Time" alone or "Time,Alarm" (both
                    // 0), yields null rather than a zero count.
                    if (dataColumns > 0) {
                        return result;
                    }
                }
                return null;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Reads the chapter markers for the recording named by argument from the sidecar file
     * LrcParser resolves for that name, using the context in receiver, keeping file order.
     */
    private final Object loadSavedItems(Object $result) {
        Preconditions.throwIfFailed($result);
        Context receiver = (Context) this.receiver;
        File file = LrcParser.getRecordingSidecar(receiver, (String) argument);
        if (file.isFile()) {
            try {
                ArrayList lines = FileUtils.readLines(file);
                ArrayList markers = new ArrayList();
                // Lines that do not parse to a marker are skipped, so blank or malformed lines
                // never abort the load.
                for (Object obj : lines) {
                    String it = (String) obj;
                    ChapterMarker marker = LrcParser.parseLine(it);
                    if (marker != null) {
                        markers.add(marker);
                    }
                }
                return markers;
            } catch (Exception e) {
            }
        }
        // A missing sidecar, or any exception while reading or parsing, gives an empty list, never
        // a partial one, because markers is only returned after the whole loop.
        return EmptyList.INSTANCE;
    }

    /**
     * Deletes the recording's media store row and then its chapter sidecar, logging the outcome
     * under the video category; it returns Unit whether or not the delete worked.
     */
    private final Object deleteRecording(Object $result) {
        LogCategory t = LogCategory.VIDEO;
        Context appCtx = (Context) receiver;
        RecordingItem item = (RecordingItem) argument;
        String name = item.displayName;
        Preconditions.throwIfFailed($result);
        try {
            // rows is the resolver's count of deleted rows; if the resolver throws, the sidecar is
            // left in place because the exception jumps straight to the failure log.
            int rows = appCtx.getContentResolver().delete(item.uri, null, null);
            // The sidecar delete result is only logged, not checked, so a recording without a
            // sidecar just logs sidecar=false.
            boolean sidecarDeleted = LrcParser.getRecordingSidecar(appCtx, name).delete();
            ScheduledExecutorService executor = FileLogger.executor;
            FileLogger.log(t, "deleted recording " + name + " rows=" + rows + " sidecar=" + sidecarDeleted);
        } catch (Exception e) {
            ScheduledExecutorService executor = FileLogger.executor;
            FileLogger.log(t, "delete failed for " + name + ": " + e);
        }
        return Unit.INSTANCE;
    }

    /**
     * Loads a 320x180 thumbnail for the video uri in argument. ContentResolver.loadThumbnail
     * exists only from API 29, so older devices, and any failure such as a missing file, get null.
     */
    private final Object loadThumbnail(Object $result) {
        Preconditions.throwIfFailed($result);
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                return ((Context) receiver).getContentResolver().loadThumbnail((Uri) argument, new Size(320, 180), null);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Lists the app's recordings from the shared video collection, newest first by date added, as
     * RecordingItem values with duration, size and chapter markers filled in.
     */
    private final Object queryRecordings(Object $result) {
        Context appCtx = (Context) receiver;
        Preconditions.throwIfFailed($result);
        ArrayList out = new ArrayList();
        String[] projection = {"_id", "_display_name", "date_added", "duration", "_size"};
        Cursor c;
        try {
            // The selection matches display names starting with the app's file prefix; a null
            // cursor or a failing query gives an empty list.
            c = appCtx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_display_name LIKE 'EcuPulse_%'", null, "date_added DESC");
            if (c == null) {
                return out;
            }
        } catch (Exception e) {
            return out;
        }
        try {
            // getColumnIndexOrThrow throws if a projected column is absent; that lands in the
            // Throwable handler below, which returns the rows collected so far.
            int idIdx = c.getColumnIndexOrThrow("_id");
            int nameIdx = c.getColumnIndexOrThrow("_display_name");
            int dateIdx = c.getColumnIndexOrThrow("date_added");
            int durIdx = c.getColumnIndexOrThrow("duration");
            int sizeIdx = c.getColumnIndexOrThrow("_size");
            while (c.moveToNext()) {
                String name = c.getString(nameIdx);
                // Rows without a display name are skipped, since the name is needed to find the
                // sidecar.
                if (name == null) {
                    continue;
                }
                // The item uri is the collection uri with the row id appended, so id 42 gives the
                // collection uri followed by /42.
                Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getLong(idIdx)));
                long duration = c.getLong(durIdx);
                // A zero or negative stored duration triggers the slower metadata read below; if
                // that also fails, the duration stays 0.
                if (duration <= 0) {
                    uri.getClass();
                    // The media store has no duration yet, so read it from the file itself.
                    long parsedDuration = 0L;
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(appCtx, uri);
                        // The metadata value arrives as a string; a missing or non-numeric value
                        // leaves parsedDuration at 0.
                        String value = mmr.extractMetadata(9);
                        if (value != null) {
                            Long asLong = kotlin.text.StringsKt.toLongOrNull(value);
                            if (asLong != null) {
                                parsedDuration = asLong;
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            // The retriever is released on every path, and a failing release is
                            // ignored so one bad file doesn't end the listing.
                            mmr.release();
                        } catch (Exception e2) {
                        }
                    }
                    duration = parsedDuration;
                }
                uri.getClass();
                // date_added is stored in seconds and is scaled to milliseconds here, so 1000 s
                // becomes 1,000,000 ms.
                long dateMs = c.getLong(dateIdx) * 1000;
                long size = c.getLong(sizeIdx);
                List emptyList = EmptyList.INSTANCE;
                // Chapter markers are read the same way as in loadSavedItems; an unreadable
                // sidecar leaves this item with an empty list instead of dropping the item.
                File sidecar = LrcParser.getRecordingSidecar(appCtx, name);
                if (sidecar.isFile()) {
                    try {
                        ArrayList lines = FileUtils.readLines(sidecar);
                        ArrayList markers = new ArrayList();
                        for (Object obj : lines) {
                            ChapterMarker marker = LrcParser.parseLine((String) obj);
                            if (marker != null) {
                                markers.add(marker);
                            }
                        }
                        emptyList = markers;
                    } catch (Exception e3) {
                    }
                }
                RecordingItem recordingItem = new RecordingItem(uri, name, dateMs, duration, size, emptyList);
                out.add(recordingItem);
            }
        } catch (Throwable t) {
            // A failure mid-loop closes the cursor with the failure attached; an Exception
            // rethrown here is caught, and the rows added before the failure are returned.
            try {
                kotlin.io.CloseableKt.closeFinally(c, t);
                throw t;
            } catch (Exception e) {
                return out;
            }
        }
        try {
            // On the normal path the cursor is closed here, and close failures are ignored.
            c.close();
        } catch (Exception e4) {
        }
        return out;
    }

    /**
     * Loads the run whose id is argument from the run store reached through the fragment's app,
     * and turns it into a session. Example: id "r1" reads runsDir/r1.run.json.
     */
    private final Object readRunSession(Object $result) throws NoSuchAlgorithmException {
        Preconditions.throwIfFailed($result);
        RunStore store = ((RunDetailFragment) receiver).getApp().getAutoRecordController().runStore;
        String runId = (String) argument;
        File runsDir = (File) store.runsDir;
        File file = new File(runsDir, runId.concat(".run.json"));
        // A missing file, or a body that parse rejects, gives null; read errors are not caught
        // here and leave invokeSuspend through rethrowUnchecked.
        if (file.isFile()) {
            RenderTarget run = RunStore.parse(FileUtils.readText(file));
            if (run != null) {
                return store.toSession(run);
            }
        }
        return null;
    }

    /**
     * Starts a fresh copy of the task through create and runs its body once, with Unit as the
     * resumed result. Kinds 8, 17, 22, 24, 26, 27 and 28 return the body's value (a count, list,
     * summary, thumbnail, session or null), while kind 6 and every other kind return Unit whatever
     * the body produced.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 6: {
                // Kind 6 is invoked with each collected connection state as p1, and create stores
                // it as the receiver.
                ActiveProfileState state = (ActiveProfileState) p1;
                ((SuspendTask3) create(state, (Continuation) p2)).invokeSuspend(unit);
                return unit;
            }
            case 8:
            case 17:
            case 22:
            case 24:
            case 26:
            case 27:
            case 28: {
                CoroutineScope scope = (CoroutineScope) p1;
                return ((SuspendTask3) create(scope, (Continuation) p2)).invokeSuspend(unit);
            }
            default: {
                // For the remaining kinds p1 is cast to a scope; only kind 29 keeps it, and the
                // others ignore what create is given.
                CoroutineScope scope = (CoroutineScope) p1;
                ((SuspendTask3) create(scope, (Continuation) p2)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Builds the instance that actually runs. Kinds 6 and 29 keep argument and take obj as their
     * receiver, and the other listed kinds copy both operands through typed casts, so a wrong
     * operand type fails here with a ClassCastException. Any unlisted kind becomes kind 29.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 6: {
                SuspendTask3 suspendTask = new SuspendTask3((CodesFragment) argument, continuation, 6);
                suspendTask.receiver = obj;
                return suspendTask;
            }
            case 9:
                return new SuspendTask3((BluetoothReconnector) receiver, (String) argument, continuation, 9);
            case 8:
                return new SuspendTask3((Transport) receiver, (UsbDeviceConnection) argument, continuation, 8);
            case 10:
                return new SuspendTask3((LiveSession) receiver, (ConnectionSelection) argument, continuation, 10);
            case 17:
                return new SuspendTask3((Context) receiver, (PerfFragment) argument, continuation, 17);
            case 18:
                return new SuspendTask3((RunRecorder) receiver, (RenderTarget) argument, continuation, 18);
            case 22:
                return new SuspendTask3((PullsListFragment) receiver, (PullItem) argument, continuation, 22);
            case 24:
                return new SuspendTask3((Context) receiver, (String) argument, continuation, 24);
            case 25:
                return new SuspendTask3((Context) receiver, (RecordingItem) argument, continuation, 25);
            case 26:
                return new SuspendTask3((Context) receiver, (Uri) argument, continuation, 26);
            case 27:
                return new SuspendTask3((Context) receiver, (LrcParser) argument, continuation, 27);
            case 28:
                return new SuspendTask3((RunDetailFragment) receiver, (String) argument, continuation, 28);
            default: {
                // argument is cast to the detail fragment, so only tasks built around that
                // fragment may take this path.
                SuspendTask3 suspendTask = new SuspendTask3((RunDetailFragment) argument, continuation, 29);
                suspendTask.receiver = obj;
                return suspendTask;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            // minCapacity is the floor for the results map in kind 17, and index is that branch's
            // loop counter over completed runs.
            int minCapacity = 16;
            int index = 0;
            switch (this.caseIndex) {
                case 6: {
                    // Kept in the build: ReadinessCoroutine case 3 collects the manager's connection
                    // states through it.
                    ActiveProfileState state = (ActiveProfileState) receiver;
                    Preconditions.throwIfFailed($result);
                    CodesFragment fragment = (CodesFragment) argument;
                    // Codes are looked up only while a device or the demo ECU is connected; in
                    // every other state null is used instead.
                    boolean connected = state instanceof DeviceConnected;
                    Object codes;
                    if (!connected && !(state instanceof ConnectedEcu)) {
                        codes = null;
                    } else {
                        codes = fragment.currentCodes();
                    }
                    // The refresh runs only when the codes object differs by reference from the
                    // one last shown, so states that return the same object skip it.
                    if (codes != fragment.shownCodes) {
                        fragment.shownCodes = codes;
                        fragment.refreshCodes();
                    }
                    MutableStateFlow paletteFlow = ThemeHolder.paletteFlow;
                    EmberPalette palette = ThemeHolder.currentPalette();
                    TextView textView = fragment.statusCaption;
                    // statusCaption stays null until the fragment's views exist; reaching this
                    // branch before then throws the uninitialized-property error.
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusCaption");
                        throw null;
                    }
                    // The caption checks the demo state first, then connected, stale and error
                    // (showing the error's own message), and falls back to the not-connected
                    // prompt for any other state.
                    textView.setText(state instanceof ConnectedEcu ? "DEMO MODE \u00b7 MOCK DIAGNOSTICS"
                            : connected ? Strings.concat("CONNECTED \u00b7 ", ((DeviceConnected) state).deviceName)
                            : state instanceof StaleState ? Strings.concat("STALE \u00b7 ", ((StaleState) state).deviceName)
                            : state instanceof ConnectionError ? ((ConnectionError) state).message : "NOT CONNECTED \u00b7 CONNECT TO READ CODES");
                    TextView textView2 = fragment.statusCaption;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusCaption");
                        throw null;
                    }
                    // The text colour is taken from the current theme palette on every state, so
                    // it follows the palette in effect at each emission.
                    textView2.setTextColor(palette.textSecondary);
                    return Unit.INSTANCE;
                }
                case 9: {
                    Unit unit = Unit.INSTANCE;
                    String reason = (String) argument;
                    Preconditions.throwIfFailed($result);
                    BluetoothReconnector bluetoothReconnector = (BluetoothReconnector) receiver;
                    Job reconnectJob = bluetoothReconnector.reconnectJob;
                    // A lost link starts a reconnect only when neither a reconnect job nor a
                    // connect job is active; otherwise the loss is logged and ignored, so a loss
                    // during an attempt doesn't start a second one.
                    if (reconnectJob == null || !reconnectJob.isActive()) {
                        Job connectJob = bluetoothReconnector.connectJob;
                        if (connectJob == null || !connectJob.isActive()) {
                            // Reconnecting needs the target of the last connection; without one
                            // the loss is only logged.
                            ConnectTarget target = bluetoothReconnector.session.state.lastTarget;
                            if (target != null) {
                                // The new job is stored in reconnectJob, which is what makes later
                                // losses see an attempt in flight.
                                bluetoothReconnector.reconnectJob = EcuPulseUtils.launch(bluetoothReconnector.scope, null, null, (Function2) bluetoothReconnector.reconnectTask(target, reason), 3);
                                return unit;
                            }
                            bluetoothReconnector.logger.log("[ORCH] connection lost (" + reason
                                    + ") \u2014 no reconnectable target, not reconnecting");
                            return unit;
                        }
                    }
                    bluetoothReconnector.logger.log("[ORCH] connection lost (" + reason + ") \u2014 ignored, attempt already in flight");
                    return unit;
                }
                case 8: {
                    Unit unit = Unit.INSTANCE;
                    Preconditions.throwIfFailed($result);
                    try {
                        try {
                            // The transport is closed first with its failure swallowed, so the USB
                            // connection below is still closed if closing the transport throws.
                            Closeable transport = (Transport) receiver;
                            if (transport != null) {
                                transport.close();
                            }
                        } catch (Exception e3) {
                        }
                        UsbDeviceConnection usbDeviceConnection2 = (UsbDeviceConnection) argument;
                        if (usbDeviceConnection2 != null) {
                            usbDeviceConnection2.close();
                        } else {
                            // With no connection the branch returns null instead of Unit; a
                            // failure while closing the connection is swallowed and Unit is still
                            // returned.
                            unit = null;
                        }
                    } catch (Exception e4) {
                    }
                    return unit;
                }
                case 17: {
                    Preconditions.throwIfFailed($result);
                    Context context = (Context) receiver;
                    // Runs are filtered by the active ECU id from the car_profiles preferences; a
                    // null id is passed to listRuns as it is.
                    SharedPreferences sharedPreferences = context.getApplicationContext()
                            .getSharedPreferences("car_profiles", 0);
                    ListUtils.listOf(new String[]{"dash_config", "alarm_config", "alarms_v2", "drive_layout", "appearance",
                            "ember_setup", "logging_config", "overlay_config", "performance_config",
                            "calculated_params", "gauge_style", "voice_alerts", "wideband_config", "obd_units",
                            "snapshots_config", "snapshots_records", "ecu_definition"});
                    String activeEcuId = sharedPreferences.getString("active_ecu_id", null);
                    RunRecorder recorder = ((PerfFragment) argument).runEngine;
                    if (recorder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("runEngine");
                        throw null;
                    }
                    RunStore store = recorder.runStore;
                    ArrayList runs = store.listRuns(activeEcuId);
                    ArrayList completedRuns = new ArrayList<>();
                    int size = runs.size();
                    int i = 0;
                    while (i < size) {
                        Object item = runs.get(i);
                        i++;
                        RenderTarget run = (RenderTarget) item;
                        // Only complete, non-demo runs count toward the best results.
                        if (run.complete && !run.demo) {
                            completedRuns.add(item);
                        }
                    }
                    // Best result per split or interval name over all completed runs.
                    LinkedHashMap best = new LinkedHashMap<>();
                    int completedCount = completedRuns.size();
                    while (index < completedCount) {
                        Object item = completedRuns.get(index);
                        index++;
                        RenderTarget run = (RenderTarget) item;
                        List splits = run.splits;
                        String runId = run.id;
                        // Splits and intervals share one map keyed by label, so a split and an
                        // interval with the same label compete for one entry. A run replaces an
                        // entry only with a strictly lower time, so ties keep the earlier run: 5.2
                        // s followed by 4.9 s keeps the 4.9 s from the second run. Entries without
                        // a time are skipped.
                        for (RunResultEntry split : (List<RunResultEntry>) splits) {
                            Double seconds = split.trueSeconds;
                            String splitName = split.label;
                            if (seconds != null) {
                                double doubleValue = seconds;
                                BestResult current = (BestResult) best.get(splitName);
                                if (current == null || doubleValue < current.value) {
                                    // Split results store no run label, while the interval results
                                    // below store the run's label.
                                    best.put(splitName, new BestResult(splitName, doubleValue, runId, null));
                                }
                            }
                        }
                        for (BenchmarkResult interval : (List<BenchmarkResult>) run.intervals) {
                            Double seconds = interval.trueSeconds;
                            if (seconds != null) {
                                double doubleValue = seconds;
                                BestResult current = (BestResult) best.get(interval.label);
                                if (current != null && !(doubleValue < current.value)) {
                                    continue;
                                }
                                String intervalName = interval.label;
                                best.put(intervalName, new BestResult(intervalName, doubleValue, runId, run.label));
                            }
                        }
                    }
                    Collection collection = best.values();
                    Iterable bestResults = CollectionUtils2.toList(collection);
                    // The results are re-keyed by each BestResult's name into a map sized for
                    // their count and never below 16.
                    int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(bestResults, 10));
                    int mapSize = capacity >= 16 ? capacity : minCapacity;
                    Map byName = new LinkedHashMap<>(mapSize);
                    for (Object entry : bestResults) {
                        byName.put(((BestResult) entry).name, entry);
                    }
                    // The recent list takes the first 8 runs from a fresh listRuns call, so unlike
                    // the best results it includes incomplete and demo runs.
                    List recentRuns = CollectionUtils2.take(store.listRuns(activeEcuId), 8);
                    return new PerfSummary(byName, recentRuns);
                }
                case 18:
                    // Persists the finished run through the recorder's store; any error leaves
                    // through rethrowUnchecked.
                    Preconditions.throwIfFailed($result);
                    ((RunRecorder) receiver).runStore.save((RenderTarget) argument);
                    return Unit.INSTANCE;
                case 10: {
                    Preconditions.throwIfFailed($result);
                    // The demo data seeding: receiver is the live session, argument the selection.
                    Context context = ((LiveSession) receiver).manager.application;
                    ConnectionSelection selection = (ConnectionSelection) argument;
                    VehicleFamily vehicle = selection.vehicleFamilyId;
                    SharedPreferences sharedPreferences = context.getSharedPreferences("mock_data_init", 0);
                    // The selection's JSON text is the seeding key and is compared as a string, so
                    // a change in any field counts as a new selection and seeds again.
                    String selectionKey = selection.toJson().toString();
                    String lastSelection = sharedPreferences.getString("last_selection_v2", null);
                    // Seed mock configuration and a sample log once per selection.
                    if (!sharedPreferences.getBoolean("initialized_v3", false) || !Intrinsics.areEqual(lastSelection, selectionKey)) {
                        // The dashboard shows the demo car's channels, under the car's name.
                        DashParamSource dashStore = new DashParamSource(context);
                        // The channel list is fetched from MockData for the selection, and again
                        // for each store below that needs it.
                        List layout = MockData.channels(selection);
                        String profileName = ObdProfiles.profileFor(vehicle).displayName;
                        dashStore.saveParameters(layout);
                        dashStore.setSelectedPreset(profileName);
                        try {
                            // The CSV goes into a folder under the app's external documents
                            // directory, created if missing; any exception while writing it is
                            // swallowed, so the rest of the seeding still runs.
                            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                                    "EcuPulse");
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            DateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                            // Slashes and spaces in the profile name become dashes and
                            // underscores, so "A/B C" gives "A-B_C", followed by the current time
                            // in the file name.
                            String vehicleSlug = profileName.replace("/", "-").replace(" ", "_");
                            File csvFile = new File(dir, "mock_" + vehicleSlug + "_" + format.format(new Date()) + ".csv");
                            List columns = MockData.csvColumns(selection);
                            FileWriterHolder writer = new FileWriterHolder(columns, csvFile);
                            writer.writeHeader();
                            Iterable channels = MockData.channels(selection);
                            // Steps 0 through 200 give 201 rows spanning 0 to 10 s in 0.05 s
                            // steps; the loop breaks right after writing step 200.
                            int step = 0;
                            while (true) {
                                double progress = step / 200.0;
                                double timeSec = progress * 10.0;
                                // RPM climbs from 1000 to 7000 along progress^1.12; at step 100
                                // progress is 0.5, giving about 3761 rpm and a load of about 0.46.
                                double rpm = EcuPulseUtils.clamp(Math.pow(progress, 1.12) * 6000.0 + 1000.0, 1000.0, 7000.0);
                                double load = EcuPulseUtils.clamp((rpm - 1000.0) / 6000.0, 0.0, 1.0);
                                double throttle = 100.0;
                                // Throttle ramps from 0 to 100 over the first 5% of the run (steps
                                // 0 to 9, with step 5 giving 50) and stays at 100 after that.
                                if (progress < 0.05) {
                                    throttle = 100.0 * (progress / 0.05);
                                }
                                double boost = Math.pow(load, 1.2) * 28.0 + -10.0;
                                double coolant = 6.0 * progress + 82.0;
                                double airflow = 330.0 * load + 20.0;
                                double engineLoad = 85.0 * load + 15.0;
                                double intakeTemp = 12.0 * progress + 30.0;
                                // Timing holds 15 below 2000 rpm, rises to 28 at 4000, eases to 23
                                // at 6000 and to 20 at 7000; 3000 rpm gives 21.5.
                                double timing = rpm < 2000.0 ? 15.0
                                        : rpm < 4000.0 ? (rpm - 2000.0) / 2000.0 * 13.0 + 15.0
                                        : rpm < 6000.0 ? 28.0 - (rpm - 4000.0) / 2000.0 * 5.0
                                        : 23.0 - (rpm - 6000.0) / 1000.0 * 3.0;
                                double injectorDuty = load * 200.0;
                                double oilTemp = progress * 15.0 + 90.0;
                                double fuelTemp = timeSec + 75.0;
                                double fuelPressure = load * 50.0 + 300.0;
                                double knock = 0.0;
                                // Above 5500 rpm, every ninth step records a knock count of 2 and
                                // every seventh step a knock value of -1.41; the flag passed to
                                // writeRow below is true only on those knock-value rows.
                                double knockCount = rpm > 5500.0 && step % 9 == 0 ? 2.0 : 0.0;
                                // Lambda reads 0.8 once throttle exceeds 90, which is from step 10
                                // on, and 1.0 before that.
                                double lambda = throttle > 90.0 ? 0.8 : 1.0;
                                double manifoldPressure = Math.pow(load, 1.2) * 150.0 + 101.3;
                                double exhaustTemp = 350.0 * load + 50.0;
                                double speed = load * 77.0 + 8.0;
                                if (rpm > 5500.0 && step % 7 == 0) {
                                    knock = -1.41;
                                }
                                SimulationState sample = new SimulationState((int) rpm, boost, throttle, coolant, knock, airflow, engineLoad,
                                        intakeTemp, 0.0, 2.5, 0.0, 1.8, timing, injectorDuty, speed, oilTemp, fuelTemp, 14.0,
                                        fuelPressure, knockCount, lambda, manifoldPressure, manifoldPressure, exhaustTemp);
                                int capacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(channels, 10));
                                if (capacity < 16) {
                                    capacity = 16;
                                }
                                LinkedHashMap values = new LinkedHashMap<>(capacity);
                                // Only channels whose key readValue maps to a non-null value get
                                // an entry in the row.
                                for (ParamEntry channel : (Iterable<ParamEntry>) channels) {
                                    String key = channel.key;
                                    Double value = AppUtils.readValue(key, sample);
                                    if (value != null) values.put(key, value);
                                }
                                writer.writeRow(timeSec, values, knock < -1.0);
                                if (step == 200) {
                                    break;
                                }
                                step++;
                            }
                            // close() checks the PrintWriter for errors before and after closing it.
                            writer.close();
                        } catch (Exception e) {
                        }
                        // The demo channels become the logging set and a preset under the profile
                        // name, and that preset is then selected.
                        LoggingConfigStore loggingStore = new LoggingConfigStore(context);
                        List loggedChannels = MockData.channels(selection);
                        String activeProfile = profileName;
                        loggingStore.saveLoggingParams(loggedChannels);
                        loggingStore.savePreset(loggedChannels, activeProfile);
                        loggingStore.setSelectedPreset(activeProfile);
                        SnapshotRecordStore snapshotStore = new SnapshotRecordStore(context);
                        Iterable snapshotChannels = MockData.channels(selection);
                        // A fixed peak sample, read through the same channel keys, supplies the
                        // demo snapshot's values, and names maps each key to its channel name.
                        SimulationState peak = new SimulationState(7000, 18.0, 100.0, 88.0, -1.41, 350.0, 100.0, 42.0, 1.2, 2.5, 0.8, 1.8,
                                20.0, 200.0, 85.0, 105.0, 85.0, 14.0, 350.0, 1.5, 0.8, 250.0, 250.0, 400.0);
                        int valueCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(snapshotChannels, 10));
                        int valueMapSize = valueCapacity < 16 ? 16 : valueCapacity;
                        LinkedHashMap peakValues = new LinkedHashMap<>(valueMapSize);
                        for (ParamEntry channel : (Iterable<ParamEntry>) snapshotChannels) {
                            String key = channel.key;
                            Double value = AppUtils.readValue(key, peak);
                            if (value != null) peakValues.put(key, value);
                        }
                        int unitCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(snapshotChannels, 10));
                        int unitMapSize = unitCapacity < 16 ? 16 : unitCapacity;
                        Map names = new LinkedHashMap<>(unitMapSize);
                        for (ParamEntry channel : (Iterable<ParamEntry>) snapshotChannels) {
                            names.put(channel.key, channel.name);
                        }
                        // The demo snapshot as the demo's trigger took it; the trigger becomes the snapshot setting.
                        SnapshotTrigger trigger = MockData.snapshotTrigger(selection);
                        new SnapshotSettingsStore(context).saveTrigger(trigger);
                        // The snapshot gets a random id and the current time; the comparison is
                        // written as "<" for LESS_THAN and ">" for anything else.
                        snapshotStore.append(new Snapshot2(Objects.requireNonNull(UUID.randomUUID().toString()),
                                System.currentTimeMillis(), peakValues, names, trigger.paramId, trigger.displayName,
                                trigger.comparison == ThresholdComparison.LESS_THAN ? "<" : ">", trigger.threshold, Collections.EMPTY_MAP, true));
                        PerformanceConfigStore perfStore = new PerformanceConfigStore(context);
                        int ordinal = vehicle.ordinal();
                        MockPerfProfile mockProfile;
                        // The vehicle family's ordinal picks a mock speed key, rpm key, weight,
                        // three reference times and a power figure; ordinals not listed get the
                        // generic default profile.
                        switch (ordinal) {
                            case 0:
                            case 1:
                                mockProfile = new MockPerfProfile("P9", "P8", "Mock WRX (SSM)", 1500.0, 5.4, 13.6, 8.1, 278.0);
                                break;
                            case 5:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C", "Mock Mustang GT (Ford)", 1750.0, 4.3, 12.5, 6.8,
                                        460.0);
                                break;
                            case 11:
                                mockProfile = new MockPerfProfile("OBD_0D", "TOY_RPM", "Mock GR86 (Toyota)", 1275.0, 6.1, 14.5, 9.8,
                                        228.0);
                                break;
                            case 14:
                                mockProfile = new MockPerfProfile("OBD_0D", "HONDA_RPM", "Mock Civic Type R (Honda)", 1400.0,
                                        5.0, 13.4, 7.5, 306.0);
                                break;
                            case 19:
                                mockProfile = new MockPerfProfile("OBD_0D", "BMW_RPM", "Mock 340i (BMW)", 1600.0, 4.4, 12.8,
                                        7.2, 382.0);
                                break;
                            case 22:
                                mockProfile = new MockPerfProfile("OBD_0D", "VAG_RPM", "Mock Golf R (VAG)", 1520.0, 4.5,
                                        12.9, 7.0, 315.0);
                                break;
                            case 25:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C", "Mock Veloster N (Hyundai)",
                                        1400.0, 5.6, 14.0, 8.5, 275.0);
                                break;
                            case 27:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C",
                                        "Mock Challenger R/T (Mopar)", 1850.0, 5.2, 13.7,
                                        8.0, 375.0);
                                break;
                            case 7:
                            case 8:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C", "Mock Camaro SS (GM)",
                                        1700.0, 4.0, 12.3, 6.5, 455.0);
                                break;
                            case 9:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C",
                                        "Mock MX-5 (Mazda)", 1100.0, 5.8, 14.2, 9.5,
                                        181.0);
                                break;
                            case 16:
                                mockProfile = new MockPerfProfile("OBD_0D", "NIS_RPM",
                                        "Mock 370Z (Nissan)", 1540.0, 5.1, 13.5,
                                        7.9, 332.0);
                                break;
                            case 17:
                                mockProfile = new MockPerfProfile("NC_SPEED", "NC_RPM",
                                        "Mock Nissan Consult Car", 1540.0, 5.1,
                                        13.5, 7.9, 332.0);
                                break;
                            case 30:
                            case 33:
                                mockProfile = new MockPerfProfile("MUT_2F", "MUT_21",
                                        "Mock Evo IX MUT", 1450.0, 5.4, 13.7,
                                        8.1, 265.0);
                                break;
                            case 31:
                            case 32:
                                mockProfile = new MockPerfProfile("OBD_0D", "DSM_21", "Mock DSM MUT",
                                        1400.0, 6.2, 14.4, 9.5, 210.0);
                                break;
                            case 34:
                                mockProfile = new MockPerfProfile("EVOX_SPEED", "EVOX_RPM",
                                        "Mock Evo X Mode 23", 1560.0, 4.6, 13.0,
                                        7.3, 291.0);
                                break;
                            case 35:
                                mockProfile = new MockPerfProfile("ECM_SPEED", "ECM_RPM",
                                        "Mock ECMLink DSM", 1450.0, 4.8, 13.2,
                                        7.4, 340.0);
                                break;
                            default:
                                mockProfile = new MockPerfProfile("OBD_0D", "OBD_0C",
                                        "Mock OBD-II Vehicle", 1500.0, 6.0,
                                        14.5, 9.0, 200.0);
                                break;
                        }
                        String speedKey = mockProfile.speedKey;
                        String rpmKey = mockProfile.rpmKey;
                        double weightKg = mockProfile.weightKg;
                        double zeroToSixty = mockProfile.zeroToSixty;
                        double quarterMile = mockProfile.quarterMile;
                        double eighthMile = mockProfile.eighthMile;
                        double horsepower = mockProfile.horsepower;
                        // Only the weight and the two keys go to the speed settings; the profile's
                        // display name is not stored.
                        perfStore.saveSpeedParams(weightKg, speedKey, rpmKey);
                        // The reference times stand as the last run's results (clearMockData removes them);
                        // the profile's third time is the 60-130 one of those results.
                        perfStore.saveLastResults(zeroToSixty, quarterMile, eighthMile, horsepower, null);
                        // The flags are written last, with apply, so an exception in any earlier
                        // step outside the CSV block leaves them unset and the seeding runs again
                        // next time.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("initialized_v3", true);
                        editor.putString("last_selection_v2", selectionKey);
                        editor.apply();
                    }
                    return Unit.INSTANCE;
                }
                case 22:
                    // Kinds 22 to 28 run in the private helpers above, which read receiver and
                    // argument themselves.
                    return countRecordLines($result);
                case 24:
                    return loadSavedItems($result);
                case 25:
                    return deleteRecording($result);
                case 26:
                    return loadThumbnail($result);
                case 27:
                    return queryRecordings($result);
                case 28:
                    return readRunSession($result);
                default: {
                    // The receiver here is the scope the lambda was invoked with, and both
                    // collectors for the fragment are launched into it.
                    CoroutineScope profile2 = (CoroutineScope) receiver;
                    Preconditions.throwIfFailed($result);
                    RunDetailFragment fragment2 = (RunDetailFragment) argument;
                    EcuPulseUtils.launch(profile2, null, null, new LifecycleCollector(fragment2, null, 0), 3);
                    EcuPulseUtils.launch(profile2, null, null, new SuspendTask(fragment2, null, 9), 3);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared) {
            // rethrowUnchecked always throws, so this throw statement is never reached; it only
            // ends the path for the type checker.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Throws the given throwable through an unchecked generic cast, so checked exceptions leave
     * invokeSuspend unwrapped; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
