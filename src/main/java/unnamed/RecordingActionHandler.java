/*
 * Adapts one callback of the video recording fragment to invoke, and the argument's type depends
 * on the branch. The argument can be a recording to open, a string for a background coroutine, a
 * new preset name, a camera-source index, one of three overlay switches, or a channel to add to
 * the overlay parameters. Branches that read the fragment's late-initialised fields throw
 * UninitializedPropertyAccessException while a field is still unset. Every branch that completes
 * returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ecupulse.app.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Handles callbacks from the video recording screen; actionId selects which one.
public final class RecordingActionHandler implements ItemSelectionListener {
    /**
     * Set at construction: values 0 to 6 select their own branch, and any other value takes the
     * default channel-adding branch.
     */
    public final int actionId;
    public final VideoRecordingFragment host;

    public RecordingActionHandler(VideoRecordingFragment videoRecordingFragment, int i) {
        this.actionId = i;
        this.host = videoRecordingFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                RecordingItem recordingItem = (RecordingItem) obj;
                // Calling getClass on the cast argument makes a null argument fail with
                // NullPointerException before the fragment sees it. An argument of the wrong type
                // fails at the cast.
                recordingItem.getClass();
                this.host.openRecording(recordingItem);
                return Unit.INSTANCE;
            case 1:
                String str = (String) obj;
                str.getClass();
                // Starts a coroutine in the scope taken from the fragment's view lifecycle owner
                // and hands the fragment and string to a ReadWriteBlock. invoke returns without
                // waiting for the coroutine.
                BuildersKt.launch(CollectionUtils.lifecycleScope(this.host.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadWriteBlock(this.host, str, null, 11));
                return Unit.INSTANCE;
            case 2:
                String str2 = (String) obj;
                str2.getClass();
                OverlayConfigStore overlayConfigStore = this.host.overlayConfigRepo;
                if (overlayConfigStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                // Stores the currently loaded parameter list as a preset under the given name,
                // then records that name as selected, before the chips are rebuilt.
                overlayConfigStore.savePreset(overlayConfigStore.loadParams(), str2);
                OverlayConfigStore overlayConfigStore2 = this.host.overlayConfigRepo;
                if (overlayConfigStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                overlayConfigStore2.saveSelectedPreset(str2);
                this.host.rebuildPresetChips();
                FrameLayout frameLayout = this.host.root;
                if (frameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // -1 is Snackbar.LENGTH_SHORT, and the preset name is formatted into the message.
                Snackbar.make(frameLayout, this.host.getString(R.string.preset_created, str2), -1).show();
                return Unit.INSTANCE;
            case 3:
                int intValue = ((Integer) obj).intValue();
                // While recording, the source is not changed and nothing is saved. The control
                // goes back to the source in use, and the footer shows a stop-recording message.
                if (!this.host.isRecording()) {
                    this.host.showConnectionState();
                    // Index 1 means GoPro; any other index, such as 0 or 2, falls back to the
                    // device camera.
                    CameraSource source = intValue == 1 ? CameraSource.GOPRO : CameraSource.DEVICE_CAMERA;
                    PrefsStore prefsStore = this.host.cameraSourceRepo;
                    if (prefsStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraSourceRepo");
                        throw null;
                    }
                    SharedPreferences.Editor editor = prefsStore.prefs.edit();
                    editor.getClass();
                    // The enum ordinal is stored, so reordering CameraSource would change what
                    // saved values mean.
                    editor.putInt("source", source.ordinal());
                    editor.apply();
                    boolean isGoPro = source == CameraSource.GOPRO;
                    // goProActive is updated before the preview switch and is later used to
                    // restore the control while recording.
                    this.host.goProActive = isGoPro;
                    if (isGoPro) {
                        this.host.showGoProPreview();
                    } else {
                        this.host.showPreview();
                    }
                } else {
                    SegmentedControl segmentedControl = this.host.sourceControl;
                    if (segmentedControl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceControl");
                        throw null;
                    }
                    // 1 selects GoPro and 0 the device camera, which matches the index rule used
                    // when switching.
                    segmentedControl.setSelectedIndex(this.host.goProActive ? 1 : 0);
                    TextView textView = this.host.statusFooter;
                    if (textView != null) {
                        PaintFactory.setTextRes(textView, R.string.lint_ui_stop_recording_to_switch_camera_source_669604);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                    throw null;
                }
                return Unit.INSTANCE;
            case 4:
                // Cases 4 to 6 each write one boolean preference through apply(), which updates
                // memory at once and writes to disk in the background. No screen state is
                // refreshed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                OverlayConfigStore overlayConfigStore3 = this.host.overlayConfigRepo;
                if (overlayConfigStore3 != null) {
                    SharedPreferences.Editor editor2 = overlayConfigStore3.prefs.edit();
                    editor2.getClass();
                    editor2.putBoolean("burn_overlay_enabled", booleanValue);
                    editor2.apply();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            case 5:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                OverlayConfigStore overlayConfigStore4 = this.host.overlayConfigRepo;
                if (overlayConfigStore4 != null) {
                    SharedPreferences.Editor editor3 = overlayConfigStore4.prefs.edit();
                    editor3.getClass();
                    editor3.putBoolean("auto_record_with_pull", booleanValue2);
                    editor3.apply();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            case 6:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                OverlayConfigStore overlayConfigStore5 = this.host.overlayConfigRepo;
                if (overlayConfigStore5 != null) {
                    SharedPreferences.Editor editor4 = overlayConfigStore5.prefs.edit();
                    editor4.getClass();
                    editor4.putBoolean("record_audio_with_video", booleanValue3);
                    editor4.apply();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            default:
                ChannelDescriptor channelDescriptor = (ChannelDescriptor) obj;
                OverlayConfigStore overlayConfigStore6 = this.host.overlayConfigRepo;
                if (overlayConfigStore6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                // Only the channel's id, name and unit go into the overlay parameter entry.
                ParamEntry paramEntry = new ParamEntry(channelDescriptor.id, channelDescriptor.name, channelDescriptor.unit);
                List loadParams = overlayConfigStore6.loadParams();
                // Copied into an ArrayList so the entry can be appended without touching the
                // loaded list.
                List mutableList = new ArrayList<>(loadParams);
                boolean alreadyAdded = false;
                // Duplicates are detected by id only. Adding a channel with an id already listed
                // changes and saves nothing, so adding the same id twice leaves one entry.
                if (!mutableList.isEmpty()) {
                    Iterator it = mutableList.iterator();
                    while (it.hasNext()) {
                        if (Intrinsics.areEqual(((ParamEntry) it.next()).id, paramEntry.id)) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                }
                if (!alreadyAdded) {
                    mutableList.add(paramEntry);
                    overlayConfigStore6.saveParams(mutableList);
                }
                // The parameter list is rebuilt and clearMissingPreset runs even when nothing was
                // added.
                this.host.rebuildParamsList();
                this.host.clearMissingPreset();
                return Unit.INSTANCE;
        }
    }
}
