// Build copy: kinds 0, 4, 5, 8-10, 14, 16-20, the completeFuture default and the setVolume, toTimeUs, create and
// applyInsetPadding cases are left out (ExoPlayer/CameraX internals, or nothing in the app constructs them); the whole
// class stands in pending/leftout/unnamed/CallbackAdapter.java.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One adapter class serves several callback interfaces. Kind selects behaviour only in
 * onImageImported; the other callbacks ignore kind and cast target to the single type each
 * expects, so a wrong pairing fails with ClassCastException.
 */
public final class CallbackAdapter implements
                                    AsyncTransform,
                                    ValueFunction,
                                    ImageListener,
                                    androidx.fragment.app.FragmentResultListener,
                                    ActivityResultHandler {
    public final int kind;
    /**
     * Holds a different type per use, such as a fragment, a callback or an action; nothing checks
     * that it matches kind until it is cast.
     */
    public final Object target;
    public CallbackAdapter (int arg1, Object arg2) {
        this.kind = arg1;
        this.target = arg2;
    }

    @Override
    public final ListenableResult apply(Object input) {
        // Forwards the input to the SwitchedCallback and casts whatever it returns to
        // ListenableResult.
        Object target_ = this.target;
        SwitchedCallback sc = (SwitchedCallback)target_;
        Object result = sc.invoke(input);
        return (ListenableResult) result;
    }

    @Override
    public final Object applyFunction(Object input) {
        // Kind 14 (left out, see the top) expects a Long input. Every other kind treats target as a SettingsSaveAction.
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            default:
                // The cast to Void succeeds only for null, so the action is expected to return
                // null; any other result throws ClassCastException.
                Object result = ((SettingsSaveAction)target_).invoke(input);
                return (Void)result;
        }
    }

    /** The alarm list's editor result (kind 2), handed on as the first commit's onResult. */
    @Override
    public final void onFragmentResult(String key, android.os.Bundle bundle) {
        // The key and bundle are passed on, but onResult ignores both; any result simply makes the
        // alarm list reload.
        onResult(bundle, key);
    }

    public final void onResult(android.os.Bundle bundle, String key) {
        Object target_ = this.target;
        AlarmListFragment alarmFragment = (AlarmListFragment) target_;
        alarmFragment.refreshList();
    }

    @Override
    public final void onEvent(SizedImageProxy image) {
        // Each image event is handed straight to the target's handleImage, whatever kind is.
        Object target_ = this.target;
        CompletionListener schedulerScheduler = (CompletionListener) target_;
        schedulerScheduler.handleImage(image);
    }

    @Override
    public final void onImageImported(Object object) {
        int kind_ = this.kind;
        Object target_ = this.target;
        switch (kind_) {
            case 1:
                RuleEditorFragment ref = (RuleEditorFragment)target_;
                Uri soundUri = (Uri)object;
                // A null Uri is ignored and the current sound stays unchanged.
                if (soundUri != null) {
                    // Persisting read access lets the sound be opened later; any failure is
                    // swallowed, so the Uri is still stored and shown even without a persisted
                    // grant.
                    try {
                        Context context = ref.requireContext();
                        ContentResolver resolver = context.getContentResolver();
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
                // Looked up by permission name; only a Boolean.TRUE value counts as granted, so a
                // missing entry counts as not granted.
                Map result = (Map)object;
                boolean _bluetoothPermissionRequested = ConnectFragment.bluetoothPermissionRequested;
                PermissionSet permSet = new PermissionSet(cf.requireContext());
                boolean granted = true;
                String[] permNames = permSet.requiredPermissions();
                int idx = 0;
                int end = permNames.length;
                // When every required permission is TRUE in the result, granted stays true; an
                // empty list also leaves it true.
                for (; idx < end; idx++) {
                    boolean maybeGranted = Intrinsics.areEqual(
                            result.get(permNames[idx]),
                                Boolean.TRUE
                    );
                    // On the first entry that is not TRUE, every required permission is rechecked
                    // with the checker, and the outer loop stops either way. Example: required A
                    // and B, result {A: true, B: false}; if the checker reports B not held,
                    // granted becomes false.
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
                        break;
                    }
                }

                // Denial is recorded only when no required permission would show a rationale; if
                // any one would, the flag is left unchanged.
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

                // The stored device is taken and cleared whether or not access was granted, so it
                // is used at most once.
                BluetoothDevice pendingDevice = cf.connectedDevice;
                cf.connectedDevice = null;
                if (granted && pendingDevice != null) {
                    cf.getViewModel().connectBluetooth(pendingDevice);
                }

                // Runs on every outcome, granted or not.
                cf.refreshAdapterLists();
                return;
            default:
                GaugeLayoutEditor glEditor = (GaugeLayoutEditor)target_;
                Uri uri = (Uri)object;
                // A null Uri does nothing; any other Uri ends in either a failure or a success
                // toast.
                if (uri != null) {
                    String bgPath = null;
                    Context ctx = glEditor.requireContext();
                    // A random name gives each import its own file in the app files directory.
                    String outFileName = "drive_bg_" + UUID.randomUUID() + ".jpg";

                    try {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // The first pass reads only the image dimensions, so the full bitmap is
                        // never decoded at its original size.
                        bounds.inJustDecodeBounds = true;
                        InputStream boundsStream = ctx.getContentResolver().openInputStream(uri);
                        if (boundsStream != null) {
                            // On a read error the stream is closed with the error attached and the
                            // error is rethrown; otherwise it is closed normally.
                            try {
                                BitmapFactory.decodeStream(boundsStream, null, bounds);
                            } catch (Throwable error) {
                                kotlin.io.CloseableKt.closeFinally(boundsStream, error);
                                throw error;
                            }
                            boundsStream.close();
                        }

                        int w = bounds.outWidth;
                        int h = bounds.outHeight;
                        // BitmapFactory leaves non-positive dimensions when it cannot decode the
                        // stream, which keeps bgPath null and shows the failure toast.
                        if (w > 0 && h > 0) {
                            // largest power-of-two sample size that keeps the longer side at least 2048 px
                            int sampleSize = 1;
                            // Example: for 5000x3000 the loop tries 2, and 5000 / 2 = 2500 is at
                            // least 2048, so 2 is kept; 5000 / 4 = 1250 is below 2048, so the loop
                            // stops at 2.
                            while (true) {
                                int longerSide = Math.max(w, h);
                                int nextSize = sampleSize * 2;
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
                                    kotlin.io.CloseableKt.closeFinally(imageStream, error);
                                    throw error;
                                }
                                imageStream.close();

                                if (bitmap != null) {
                                    int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
                                    // The sampled image can still exceed 2048. In the example,
                                    // 2500x1500 scales by 0.8192 to 2048x1228, with the truncating
                                    // int cast dropping the fraction.
                                    if (largest > 2048) {
                                        float scale = 2048.0F / (float)largest;
                                        Bitmap scaled = Bitmap.createScaledBitmap(
                                                bitmap,
                                                (int)((float)bitmap.getWidth() * scale),
                                                (int)((float)bitmap.getHeight() * scale),
                                                    true
                                        );
                                        scaled.getClass();
                                        // createScaledBitmap may return the same bitmap, so the
                                        // source is recycled only when a new one was made.
                                        if (scaled != bitmap) {
                                            bitmap.recycle();
                                        }

                                        bitmap = scaled;
                                    }

                                    File outFile = new File(ctx.getFilesDir(), outFileName);
                                    FileOutputStream out = new FileOutputStream(outFile);
                                    try {
                                        // Written as JPEG at quality 85; bgPath is set only after
                                        // the file is written and closed.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                                    } catch (Throwable error) {
                                        kotlin.io.CloseableKt.closeFinally(out, error);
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
                        // The path is stored per preset under a key built from the preset id, and
                        // the background mode switches to image only on success.
                        editor.putString("bg_image_" + preset.id, bgPath);
                        editor.apply();
                        glEditor.getSettings().setBackgroundMode(glEditor.currentPreset, "image");
                        glEditor.updateBgLabel();
                        glEditor.showToast("BACKGROUND SET");
                    }

                    return;
                }

                return;
        }
    }
}
