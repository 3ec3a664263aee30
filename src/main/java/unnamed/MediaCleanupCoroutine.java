/*
 * Coroutine body that runs one of two jobs, picked by mode. Modes 0 and 1 load definitions with
 * EcuLink.CODE_10 for the stored context. Any other mode scans the app's external files directory
 * for sidecar files and deletes each one whose matching .mp4 name is not found in MediaStore.
 * invoke builds a fresh instance with the same context and mode through create and runs it at
 * once; for the cleanup mode it returns Unit whatever the body returns. Each body first passes the
 * resumed value to AppUtils.throwIfFailed.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.ScheduledExecutorService;

public final class MediaCleanupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Copied into each instance that create makes, so the chosen branch carries over when invoke
     * runs a new instance.
     */
    public final int mode;

    public MediaCleanupCoroutine(Context context, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unitValue = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // create returns a new instance bound to the given continuation; the body never
                // reads the scope argument.
                return ((MediaCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
            case 1:
                return ((MediaCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
            default:
                ((MediaCleanupCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new MediaCleanupCoroutine(this.context, continuation, 0);
            case 1:
                return new MediaCleanupCoroutine(this.context, continuation, 1);
            default:
                return new MediaCleanupCoroutine(this.context, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Cursor query;
        int i = this.mode;
        Context context = this.context;
        switch (i) {
            case 0:
                AppUtils.throwIfFailed(obj);
                return EcuLink.loadDefinitions(EcuLink.CODE_10, context);
            case 1:
                AppUtils.throwIfFailed(obj);
                return EcuLink.loadDefinitions(EcuLink.CODE_10, context);
            default:
                // Deletes chapter sidecar files whose video is no longer listed in MediaStore.
                AppUtils.throwIfFailed(obj);
                // A null directory, as when external storage is unavailable, ends the job with
                // nothing done.
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    // OutputFileFilter(5) selects the candidate sidecars; an empty or null listing
                    // ends the job before any MediaStore query.
                    File[] listFiles = externalFilesDir.listFiles(new OutputFileFilter(5));
                    if (listFiles != null && listFiles.length != 0) {
                        // Display names of all matching video rows, used as the list of files to
                        // keep.
                        HashSet hashSet = new HashSet();
                        try {
                            boolean isApi30 = Build.VERSION.SDK_INT >= 30;
                            Bundle bundle = new Bundle();
                            // The SQL selection limits rows to display names that start with
                            // EcuPulse_.
                            bundle.putString("android:query-arg-sql-selection", "_display_name LIKE 'EcuPulse_%'");
                            if (isApi30) {
                                // On API 30 and later, pending items are included as well, so
                                // videos still being written are not treated as missing.
                                bundle.putInt("android:query-arg-match-pending", 1);
                            }
                            Uri uri;
                            if (isApi30) {
                                // API 29 uses a helper for the content Uri; the other levels use
                                // the external video collection.
                                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if (Build.VERSION.SDK_INT >= 29) {
                                uri = MediaStoreUris.videoContentUri();
                            } else {
                                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            }
                            query = context.getContentResolver().query(uri, new String[]{"_display_name"}, bundle, null);
                            if (query != null) {
                                try {
                                    int columnIndexOrThrow = query.getColumnIndexOrThrow("_display_name");
                                    while (query.moveToNext()) {
                                        String string = query.getString(columnIndexOrThrow);
                                        if (string != null) {
                                            hashSet.add(string);
                                        }
                                    }
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } catch (Throwable th2) {
                                        kotlin.io.CloseableKt.closeFinally(query, th);
                                        throw th2;
                                    }
                                }
                                query.close();
                            } else {
                                // No cursor is a failed query too: nothing is deleted.
                                return Unit.INSTANCE;
                            }
                        } catch (Exception e) {
                            // Any query failure aborts before deletion, so an incomplete name set
                            // never causes files to be removed.
                            return Unit.INSTANCE;
                        }
                        for (File file : listFiles) {
                            String name = file.getName();
                            name.getClass();
                            // Example: clip1.chapters.txt is kept only if clip1.mp4 is among the
                            // collected names; otherwise it is deleted.
                            if (!hashSet.contains(StringUtils.stripSuffix(name, ".chapters.txt").concat(".mp4"))) {
                                // Logs only when the delete succeeds; a failed delete is silent.
                                if (file.delete()) {
                                    ScheduledExecutorService executor = FileLogger.executor;
                                    FileLogger.log(LogCategory.VIDEO, "orphan sidecar removed: " + file.getName());
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
