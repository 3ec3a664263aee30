// Build copy: state 0 (a continuation-completing connect body over CompletionSink, which nothing in the app
// builds) is left out with its constructor; the whole class stands in pending/leftout/unnamed/SaveMediaLambda.java.
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Suspend body shared by several coroutine launches: the state field picks the body, and payload,
 * owner, secondary and tertiary hold that body's captured values under different types for each
 * state.
 */
public final class SaveMediaLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // selects which of the four bodies this lambda runs
    public final int state;
    /**
     * Holds the snapshot list for state 1, the CoroutineScope handed to create for state 2, and
     * the FailureUtils for the default body; it is not final because create fills it in for state
     * 2.
     */
    public Object payload;
    public final Object owner;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Builds the import-copy body, where owner is the fragment and secondary is the context whose
     * resolver reads the uri in tertiary; payload stays unset until create stores the scope.
     */
    public SaveMediaLambda(PullsListFragment controller, Context context, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.state = 2;
        this.owner = controller;
        this.secondary = context;
        this.tertiary = uri;
    }

    /**
     * The state must match the casts used in create and invokeSuspend: 1 expects list, recorder,
     * writer holder and list, and any other value expects FailureUtils, Uri, encoder and recorder.
     */
    public SaveMediaLambda(Object payload, Object owner, Object secondary, Object tertiary, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.payload = payload;
        this.owner = owner;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case makes a fresh copy through create, bound to the given continuation, and runs
        // it from the start with Unit as its resumption value.
        switch (this.state) {
            case 0: return ((SaveMediaLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1: return ((SaveMediaLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2: return ((SaveMediaLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default: return ((SaveMediaLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured fields into a new instance; any state other than 1 or 2 yields a
        // state-3 instance, which invokeSuspend runs in its default branch.
        switch (this.state) {
            case 1: return new SaveMediaLambda((List) this.payload, (WotLogRecorder) this.owner, (FileWriterHolder) this.secondary, (List) this.tertiary, continuation, 1);
            case 2: SaveMediaLambda lambda = new SaveMediaLambda((PullsListFragment) this.owner, (Context) this.secondary, (Uri) this.tertiary, continuation);
                // Only state 2 keeps the scope argument, storing it in payload.
                lambda.payload = obj;
                return lambda;
            default: return new SaveMediaLambda((FailureUtils) this.payload, (Uri) this.owner, (OverlayVideoEncoder) this.secondary, (BurnInRecorder) this.tertiary, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            File file = null;
            switch (this.state) {
                case 1: {
                    Iterable iterable = (List) this.payload;
                    // Each branch passes the resumption value obj to Preconditions.throwIfFailed
                    // before doing its work.
                    Preconditions.throwIfFailed(obj);

                    // Rows are written in list order with the same writer holder and column list;
                    // an exception from writeRow ends the loop and leaves the rows already written
                    // in place.
                    for (TelemetrySnapshot snapshot : (Iterable<TelemetrySnapshot>) iterable) {
                        ((WotLogRecorder) this.owner).writeRow(
                                (FileWriterHolder) this.secondary,
                                (List) this.tertiary,
                                snapshot
                        );
                    }

                    return Unit.INSTANCE;
                }
                case 2: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.payload;
                    Preconditions.throwIfFailed(obj);
                    BaseFragment host = (PullsListFragment) this.owner;
                    // The target is an EcuPulse folder inside the app's external documents
                    // directory; the mkdirs result is ignored, so an existing folder is fine.
                    File saveDir = host.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    File destinationDir = new File(saveDir, "EcuPulse");
                    destinationDir.mkdirs();

                    Context context = (Context) this.secondary;
                    Uri uri = (Uri) this.tertiary;
                    String name;

                    // any failure while reading the display name leaves it null
                    try {
                        // Asks only for the display name column and uses the first row's value, or
                        // null when the cursor has no rows.
                        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor == null) {
                            name = null;
                        } else {
                            try {
                                name = cursor.moveToFirst() ? cursor.getString(0) : null;
                            } catch (Throwable e) {
                                // Closes the cursor while keeping the original error, then
                                // rethrows so the outer catch sets the name to null.
                                AppUtils2.closeWithSuppressed(cursor, e);
                                throw e;
                            }
                            cursor.close();
                        }
                    } catch (Throwable e) {
                        name = null;
                    }

                    // A null stream only logs a warning, and the body then returns null.
                    InputStream openInputStream = ((Context) this.secondary).getContentResolver().openInputStream((Uri) this.tertiary);
                    if (openInputStream == null) {
                        Logger4.warn("cannot open import");
                    } else {
                        try {
                            // The name can be null here when the query failed or fileNameOnly
                            // rejected it.
                            file = ConnectionPrefsCodec.copyStreamToFile(openInputStream, destinationDir, fileNameOnly(name));
                        } catch (Throwable th) {
                            // Closes the stream while keeping the copy error, then rethrows out of
                            // the body.
                            AppUtils2.closeWithSuppressed(openInputStream, th);
                            throw th;
                        }
                        openInputStream.close();
                    }

                    return file;
                }
                default: {
                    LogCategory level = LogCategory.VIDEO;
                    Uri destination = (Uri) this.owner;
                    OverlayVideoEncoder encoder = (OverlayVideoEncoder) this.secondary;
                    BurnInRecorder recorder = (BurnInRecorder) this.tertiary;
                    MutableStateFlow stateFlow = recorder.stateHolder;
                    MutableStateFlow messageFlow = recorder.messageState;
                    Preconditions.throwIfFailed(obj);

                    try {
                        // A failure recorded in the payload's result is checked inside this try,
                        // so it reaches the catch below and is reported like any other save
                        // failure.
                        Preconditions.throwIfFailed(((FailureUtils) this.payload).result);

                        Uri uri = destination;
                        // A null destination also lands in the catch, and because destination is
                        // null the delete there is skipped.
                        if (destination == null) {
                            throw new IllegalStateException("Missing video destination");
                        }

                        // The two callbacks share the recorder and uri and differ only by the tag
                        // 0 or 1.
                        MediaStoreSaver.saveToMediaStore(encoder.outputFile, new SaveCallback(recorder, uri, 0), new SaveCallback(recorder, uri, 1));
                        messageFlow.setValue(null);
                        // getClass here acts only as a null check on the flow before it is
                        // written.
                        stateFlow.getClass();
                        stateFlow.setValue(SavedState.INSTANCE);
                        ScheduledExecutorService scheduledExecutorService = FileLogger.executor;
                        FileLogger.log(level, "burn-in saved to MediaStore");
                    } catch (Exception e) {
                        ScheduledExecutorService scheduledExecutorService2 = FileLogger.executor;
                        FileLogger.log(level, "burn-in save failed: " + e);

                        // Picks the text based on whether the encoder's output file still exists;
                        // when it does, PaintFactory.concat combines the prefix with that file's
                        // name.
                        String message = encoder.outputFile.exists()
                                ? PaintFactory.concat("VIDEO SAVE FAILED \u00b7 TEMPORARY FILE RETAINED: ", encoder.outputFile.getName())
                                : "VIDEO SAVE FAILED \u00b7 NO ENCODED FILE";

                        messageFlow.getClass();
                        // The message flow is set before the state flow, and both carry the same
                        // text.
                        messageFlow.setValue(message);

                        VideoFailed failed = new VideoFailed(message);
                        stateFlow.getClass();
                        stateFlow.setValue(failed);

                        // Removes the destination entry through the application's resolver; the
                        // returned row count is discarded and any exception from delete is
                        // ignored.
                        if (destination != null) {
                            try {
                                Integer.valueOf(recorder.application.getContentResolver().delete(destination, null, null));
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Returns Unit whether the save worked or not; a failure is reported through
                    // the two flows, not thrown.
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including checked ones.
            throw sneakyThrow(thrown);
        }
    }

    // keeps only the last path segment of a provider-supplied display name
    private static String fileNameOnly(String name) {
        // Keeps the part after the last slash or backslash: for "a/b\c.txt" the indices are 1 and
        // 3, so the cut starts at 4 and gives "c.txt"; a name with no separator is returned whole,
        // while "dir/", "." or ".." give null.
        if (name == null) return null;
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return base.isEmpty() || base.equals(".") || base.equals("..") ? null : base;
    }

    // rethrows checked exceptions without declaring them, as the suspend body may throw any
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable passes through without
        // being declared; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
