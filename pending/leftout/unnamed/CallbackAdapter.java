package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One class behind many single-method interfaces. The kind value picks the behaviour in the
 * methods that switch on it, and target must have the type that kind expects, or the cast throws
 * ClassCastException.
 */
public final class CallbackAdapter implements FutureResolver,
                                    AsyncTransform,
                                    VolumeListener,
                                    ValueFunction,
                                    ValueConsumer,
                                    TimeMapper,
                                    TrackInfoFactory,
                                    ResultListener,
                                    ImageListener,
                                    InsetsListener,
                                    ActivityResultHandler {
    public final int kind;
    public final Object target;
    public CallbackAdapter (SegmentBounds arg1, Object arg2, int arg3) {
        this.kind = arg3;
        this.target = arg2;
    }

    public CallbackAdapter (int arg1, Object arg2) {
        this.kind = arg1;
        this.target = arg2;
    }

    @Override
    public final ListenableResult apply(Object input) {
        Object target_ = this.target;
        SwitchedCallback sc = (SwitchedCallback)target_;
        Object result = sc.invoke(input);
        return (ListenableResult) result;
    }

    /**
     * The kind is always 10 here. Neither arg1 nor timestampUs is stored.
     */
    public CallbackAdapter (SegmentBounds arg1, Object arg2, long timestampUs) {
        this.kind = 10;
        this.target = arg2;
    }

    @Override
    public final void setVolume(float volume) {
        Object target_ = this.target;
        FrameReleaseController frc = (FrameReleaseController)target_;
        VolumeState playbackSpeedListener = frc.vsyncSampler;
        float originalVolume = playbackSpeedListener.volume;
        // Exact float comparison: update(false) runs only when the volume actually differs, so
        // setting the same value again causes no update.
        if (originalVolume != volume) {
            playbackSpeedListener.volume = volume;
            playbackSpeedListener.update(false);
        }
    }

    @Override
    public final Object applyFunction(Object input) {
        // Kind 14 expects a Long input. Every other kind treats target as a SettingsSaveAction.
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            case 14:
                NumberHandler nh = (NumberHandler)target_;
                Object number = nh.handle((Long) input);
                return number;
            default:
                Object result = ((SettingsSaveAction)target_).execute(input);
                return (Void)result;
        }
    }

    @Override
    public final void accept(Object input) {
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            case 8:
                SourceHolder shOuter = (SourceHolder)target_;
                ((MutableState)input).source = shOuter;
                return;
            case 9:
                CountIncrement playerInfo = (CountIncrement)target_;
                MutableState msMiddle = (MutableState)input;
                // Adds the counts to running totals rather than replacing them, so applying this
                // twice counts twice.
                msMiddle.primaryTotal += playerInfo.primaryCount;
                msMiddle.secondaryTotal += playerInfo.secondaryCount;
                return;
            case 10:
                MutableState msInner = (MutableState)input;
                return;
            case 16:
                TrackFormat inputTrackFormat = (TrackFormat)target_;
                StateSink stateSink = (StateSink)input;
                stateSink.onFormat(inputTrackFormat);
                return;
            case 17:
                ConfigSnapshot formatEntry = (ConfigSnapshot)target_;
                StateSink ss2 = (StateSink)input;
                ss2.onConfig(formatEntry);
                return;
            case 18:
                ItemList id3Frame = (ItemList)target_;
                StateSink ss1 = (StateSink)input;
                ss1.onItems(id3Frame);
                return;
            case 19:
                HolderWrapper eventTimeAndFormat = (HolderWrapper)target_;
                ((StateSink)input).onFormat(eventTimeAndFormat.holder.format);
                return;
            case 20:
                MetadataBundle key = (MetadataBundle)target_;
                StateSink ss = (StateSink)input;
                ss.onMetadata(key);
                return;
            default:
                // Any kind without its own case expects target to be a List of events.
                List eventTimesSnapshot = (List)target_;
                StateSink ss0 = (StateSink)input;
                ss0.onEvents(eventTimesSnapshot);
                return;
        }
    }

    @Override
    public final long toTimeUs(long input) {
        Object target_ = this.target;
        StreamMetadata mp = (StreamMetadata)target_;
        long totalSamples = mp.totalSamples;
        // Multiplying before dividing keeps sub-second precision. For example, 500000 at 44100
        // gives 22050. The result is clamped to the valid index range 0 through totalSamples - 1.
        return MathUtils.clamp(input * mp.sampleRate / 1000000L, 0L, totalSamples - 1L);
    }

    @Override
    public final SequenceCollection create(int rendererIndex, TrackGroupInfo groupToCheck, int[] formatSupport) {
        Object target_ = this.target;
        TrackPreferences trackPrefs = (TrackPreferences)target_;
        SequenceBuilder sorted = ImmutableSequence.builder();
        int trackIdx = 0;
        while (trackIdx < groupToCheck.length) {
            sorted.add(
                    new SortedCandidate(
                            rendererIndex,
                            groupToCheck,
                            trackIdx,
                            trackPrefs,
                            formatSupport[trackIdx]
                    )
            );
            trackIdx++;
        }

        return sorted.build();
    }

    @Override
    public final void onResult(Bundle bundle, String key) {
        Object target_ = this.target;
        AlarmListFragment alarmFragment = (AlarmListFragment) target_;
        // The bundle and key are not read. Any result simply reloads the rules.
        alarmFragment.refreshList();
    }

    @Override
    public final void onEvent(SizedImageProxy image) {
        Object target_ = this.target;
        CompletionListener schedulerScheduler = (CompletionListener) target_;
        schedulerScheduler.handleImage(image);
    }

    @Override
    public final InsetsSnapshot
    applyInsetPadding(View view, InsetsSnapshot windowInsets) {
        Object target_ = this.target;
        DriveFragment driveFragment = (DriveFragment) target_;
        Map pidMap = DriveFragment.ELM_PID_MAP;
        // Calling getClass fails fast with NullPointerException when view is null.
        view.getClass();
        int end = 0;
        // In landscape the top padding becomes 0. Otherwise it takes the top inset. Left, right
        // and bottom padding are kept as they are.
        if (!driveFragment.landscape) {
            // 647 is the inset type mask passed to the insets lookup
            int top = windowInsets.impl.getInsets(647).top;
            end = top;
        }

        view.setPadding(
                view.getPaddingLeft(),
                end,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
        return windowInsets;
    }

    @Override
    public final void onImageImported(Object object) {
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            case 1:
                RuleEditorFragment ref = (RuleEditorFragment)target_;
                Uri soundUri = (Uri)object;
                // A null URI returns without changing the stored sound.
                if (soundUri != null) {
                    try {
                        Context context = ref.requireContext();
                        ContentResolver resolver = context.getContentResolver();
                        // A persistable grant keeps read access to the URI across restarts. If
                        // taking it fails, the URI is still stored below.
                        resolver.takePersistableUriPermission(
                                soundUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                    } catch (Throwable ignored) {
                    }

                    String soundUri_ = soundUri.toString();
                    ref.soundUri = soundUri_;
                    ref.updateSoundLabel();
                }

                return;

            case 7:
                ConnectFragment cf = (ConnectFragment) this.target;
                // Maps each requested permission name to its grant result.
                Map result = (Map)object;
                boolean _bluetoothPermissionRequested = ConnectFragment.bluetoothPermissionRequested;
                PermissionSet permSet = new PermissionSet(cf.requireContext());
                boolean granted = true;
                String[] permNames = permSet.requiredPermissions();
                int idx = 0;
                int end = permNames.length;
                for (; idx < end; idx++) {
                    // Any entry that is missing or not Boolean.TRUE switches to checking every
                    // required permission through the checker. granted stays true only if all of
                    // those checks pass.
                    boolean maybeGranted = Intrinsics.areEqual(
                            result.get(permNames[idx]),
                                Boolean.TRUE
                    );
                    if (!maybeGranted) {
                        // fall back to checking every permission directly
                        permNames = permSet.requiredPermissions();
                        SwitchedCallback permPred = (SwitchedCallback) permSet.checker;
                        idx = 0;
                        end = permNames.length;
                        while (idx < end) {
                            if (!(Boolean) permPred.invoke(permNames[idx])) {
                                granted = false;
                                break;
                            }
                            idx++;
                        }
                        // The direct check has decided the outcome, so the outer loop stops here.
                        break;
                    }
                }

                // The denied flag is set only when no required permission asks for a rationale. If
                // any one does, the flag is left as it was.
                if (!granted) {
                    String[] permNames2 = permSet.requiredPermissions();
                    idx = 0;
                    end = permNames2.length;

                    while (true) {
                        if (idx >= end) {
                            cf.bluetoothPermissionDenied = true;
                            break;
                        }
                        String permName = permNames2[idx];
                        if (cf.shouldShowRequestPermissionRationale(permName)) {
                            break;
                        }
                        idx++;
                    }
                }

                // The pending device is cleared whatever the outcome, so each result triggers at
                // most one connect attempt.
                BluetoothDevice pendingDevice = cf.connectedDevice;
                cf.connectedDevice = null;
                if (granted && pendingDevice != null) {
                    cf.getController().connect(pendingDevice);
                }

                cf.refreshState();
                return;
            default:
                GaugeLayoutEditor glEditor = (GaugeLayoutEditor)target_;
                Uri uri = (Uri)object;
                if (uri != null) {
                    String bgPath = null;
                    Context ctx = glEditor.requireContext();
                    // A random name per import means each new image is written to a separate file.
                    String outFileName = "drive_bg_" + UUID.randomUUID() + ".jpg";

                    try {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // The first pass reads dimensions only and consumes its stream. That is
                        // why the URI is opened a second time for the real decode.
                        bounds.inJustDecodeBounds = true;
                        InputStream boundsStream = ctx.getContentResolver().openInputStream(uri);
                        if (boundsStream != null) {
                            try {
                                BitmapFactory.decodeStream(boundsStream, null, bounds);
                            } catch (Throwable error) {
                                StreamUtils.closeWithSuppressed(boundsStream, error);
                                throw error;
                            }
                            boundsStream.close();
                        }

                        int w = bounds.outWidth;
                        int h = bounds.outHeight;
                        // If the bounds could not be read, bgPath stays null and the failure toast
                        // is shown.
                        if (w > 0 && h > 0) {
                            // largest power-of-two sample size that keeps the longer side at least 2048 px
                            int sampleSize = 1;
                            while (true) {
                                int longerSide = Math.max(w, h);
                                int nextSize = sampleSize * 2;
                                // Example: for 8000x6000, 8000/2 = 4000 keeps going, and 8000/4 =
                                // 2000 stops, so sampleSize = 2 and the decode is about 4000x3000.
                                if (longerSide / nextSize < 2048) {
                                    break;
                                }
                                sampleSize = nextSize;
                            }

                            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                            decodeOptions.inSampleSize = sampleSize;
                            InputStream imageStream = ctx.getContentResolver().openInputStream(uri);
                            if (imageStream != null) {
                                Bitmap bitmap;
                                try {
                                    bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                                } catch (Throwable error) {
                                    StreamUtils.closeWithSuppressed(imageStream, error);
                                    throw error;
                                }
                                imageStream.close();

                                if (bitmap != null) {
                                    int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
                                    // Caps the longer side at exactly 2048. Continuing the
                                    // example, scale = 0.512, which gives 2048x1536.
                                    if (largest > 2048) {
                                        float scale = 2048.0F / (float)largest;
                                        Bitmap scaled = Bitmap.createScaledBitmap(
                                                bitmap,
                                                (int)((float)bitmap.getWidth() * scale),
                                                (int)((float)bitmap.getHeight() * scale),
                                                    true
                                        );
                                        scaled.getClass();
                                        // createScaledBitmap may return the same instance.
                                        // Recycling it in that case would destroy the bitmap that
                                        // is about to be saved.
                                        if (scaled != bitmap) {
                                            bitmap.recycle();
                                        }

                                        bitmap = scaled;
                                    }

                                    File outFile = new File(ctx.getFilesDir(), outFileName);
                                    FileOutputStream out = new FileOutputStream(outFile);
                                    try {
                                        // JPEG at quality 85.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                                    } catch (Throwable error) {
                                        StreamUtils.closeWithSuppressed(out, error);
                                        throw error;
                                    }
                                    out.close();
                                    bitmap.recycle();
                                    bgPath = outFile.getAbsolutePath();
                                }
                            }
                        }
                    } catch (Exception importError) {
                        ScheduledExecutorService logExecutor = FileLogger.executor;
                        FileLogger.log(LogCategory.APP, "background image import failed: " + importError);
                    }

                    if (bgPath == null) {
                        glEditor.showToast("IMAGE IMPORT FAILED");
                    } else {
                        PresetStore settings = glEditor.getSettings();
                        DrivePreset preset = glEditor.currentPreset;
                        SharedPreferences.Editor editor = settings.prefs.edit();
                        // The path is stored per preset id, and that preset's background mode is
                        // then switched to image.
                        editor.putString("bg_image_" + preset.id, bgPath);
                        editor.apply();
                        glEditor.getSettings().setBackgroundMode(glEditor.currentPreset, "image");
                        glEditor.updateBgLabel();
                        glEditor.showToast("BACKGROUND SET");
                    }

                    return;
                }

                // A null URI returns without any toast.
                return;
        }
    }

    @Override
    public final Object completeFuture(FutureCompleter completer) {
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            case 0:
                ((Job) target_).invokeOnCompletion(new SwitchedCallback(6, completer));
                return "Job.asListenableFuture";
            case 4:
                CameraRegistry registry = (CameraRegistry) target_;
                // The completer is stored under the registry lock so it is published together with
                // the deinit state.
                synchronized (registry.lock) {
                    registry.deinitCompleter = completer;
                }

                return "CameraRepository-deinit";
            case 5:
                BindingHolder holder = (BindingHolder) target_;
                holder.lifecycleTracker.stop();
                // Checking isInitialized first avoids building the cache just to clear it.
                if (holder.settingsCache.isInitialized()) {
                    SettingsCache cache = (SettingsCache) holder.settingsCache.getValue();
                    synchronized (cache.lock) {
                        cache.store.disable();
                        cache.entries.clear();
                        cache.version = -1;
                    }
                }

                CameraRegistry cameraRegistry = holder.cameraRegistry;
                ListenableResult deinitFuture;
                synchronized (cameraRegistry.lock) {
                    // An empty registry with no pending deinit resolves at once. Otherwise an
                    // existing deinit future is reused, so repeated shutdowns share one future.
                    boolean empty = cameraRegistry.cameras.isEmpty();
                    deinitFuture = cameraRegistry.deinitFuture;
                    if (empty) {
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateResult.SUCCESS;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // Kind 4 stores the completer into deinitCompleter under the registry
                            // lock.
                            deinitFuture = ParcelWriter.getFuture(new CallbackAdapter(4, cameraRegistry));
                            cameraRegistry.deinitFuture = deinitFuture;
                        }

                        // Cameras move to the releasing set and the live map is emptied while
                        // still holding the lock, so no other caller sees them as active.
                        cameraRegistry.releasingCameras.addAll(cameraRegistry.cameras.values());
                        for (ManagedCamera camera : (Collection<ManagedCamera>) cameraRegistry.cameras.values()) {
                            camera.release().addListener(new MessageTask(cameraRegistry, 16, camera), MathUtil.directExecutor());
                        }

                        cameraRegistry.cameras.clear();
                    }
                }

                // The listener runs on holder.executor once the deinit future finishes.
                deinitFuture.addListener(new MessageTask(holder, 18, completer), holder.executor);
                return "CameraX shutdownInternal";
            default:
                EcuProfileStore profileStore = (EcuProfileStore) target_;
                MathUtil.sharedExecutor().execute(new DispatchTask(profileStore, 14, completer));
                // The uptime makes each fetch label distinct.
                return profileStore + " [fetch@" + SystemClock.uptimeMillis() + "]";
        }
    }
}
