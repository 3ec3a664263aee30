package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.Job;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most view fields are set only in onCreateView, so methods that touch them either check
 * getView(), check the field for null first, or throw an uninitialized-property exception when
 * called before the view exists.
 */
public final class VideoRecordingFragment extends BaseFragment {
    /**
     * Null until onCreateView; rebuildParamsList tests this field directly and returns quietly
     * when it is still unset. Its hairline background shows through the 1dp bottom margin of each
     * child row, which draws the divider lines.
     */
    public LinearLayout paramsContainer;
    public TextView addParamButton;
    public TextView statusFooter;
    public FrameLayout recordingsContainer;
    /**
     * Created in onViewCreated and enabled by refreshPreviewState only while the recordings
     * container is visible, so Back closes that panel instead of leaving the screen.
     */
    public BackCallback backCallback;
    public Job cameraJob;
    public Job statusJob;
    /**
     * Deferred start request: true means start the overlay preview, false means start recording.
     * It is only acted on while hasPendingAction is also true, and the two are always cleared
     * together.
     */
    public Boolean pendingAction;
    public Typeface titillium;
    public Typeface titillium700;
    public Typeface titillium900;
    public Typeface chivo500;
    public OverlayConfigStore overlayConfigRepo;
    public PrefsStore cameraSourceRepo;
    public EcuCatalog tapFeedback;
    public boolean statusFlag;
    public boolean isVisibleToUser;
    /**
     * Set just before the camera permission request is launched so that the repeated refreshes
     * during the system dialog do not launch it again. This flag and cameraPermissionDenied are
     * written in onSaveInstanceState and read back in onCreate.
     */
    public boolean cameraPermissionPending;
    public boolean cameraPermissionDenied;
    public boolean hasPendingAction;
    /**
     * Player owned by this fragment. stopPreview releases it and nulls it, which is needed before
     * the preview is shown again or the view goes away.
     */
    public ExoPlaybackPlayer previewSession;
    /**
     * Chooses which source refreshPreviewState shows. onViewCreated resets it to false together
     * with selecting the first segment.
     */
    public boolean goProActive;
    public FrameLayout root;
    public ScrollView scroll;
    public TextView wordmark;
    public BadgeView recBadge;
    public TextView recordingsButton;
    public TextView goProMediaButton;
    public CameraPreviewView previewView;
    public VideoPlayerView goProPreview;
    public TextView goProStatus;
    public LinearLayout overlayScrim;
    public TextView goProHint;
    public TextView overlayLine1;
    public TextView overlayLine2;
    public RecordButtonView recordButton;
    public TextView perfOverlayMirror;
    public EmberSwitch burnOverlayToggle;
    public EmberSwitch autoRecToggle;
    public SegmentedControl sourceControl;
    public LinearLayout presetChipsRow;
    /**
     * Holds the default until onResume rebuilds it from the unit and AFR preferences.
     */
    public DisplayUnits displayUnits = DisplayUnits.DEFAULT;
    /**
     * Starts FALSE and is set by setVisibleToUser, so despite its name it mirrors whether the tab
     * is shown.
     */
    public final MutableStateFlow recordingActiveState = AppUtils2.wrapNullable(Boolean.FALSE);
    /**
     * These three lists collect views created in onCreateView (cards, labels, hints) so applyTheme
     * can recolor them. onDestroyView clears them so the lists do not keep views from a destroyed
     * hierarchy.
     */
    public final ArrayList cardViews = new ArrayList<>();
    public final ArrayList labelViews = new ArrayList<>();
    public final ArrayList hintViews = new ArrayList<>();
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher micPermissionLauncher;

    /**
     * Both launchers are registered during construction; activity-result registration has to
     * happen before the fragment is created, which is why they are final fields set here and not
     * in onCreate or later.
     */
    public VideoRecordingFragment() {
        StandardContracts contract = new StandardContracts(3);
        permissionLauncher = registerLauncher(new LauncherResultHandler(this, 0), contract);
        StandardContracts contract2 = new StandardContracts(3);
        micPermissionLauncher = registerLauncher(new LauncherResultHandler(this, 1), contract2);
    }

    // Bit 1 selects the default left margin; bit 2 clears the right margin.
    public static LinearLayout.LayoutParams marginParams$default(VideoRecordingFragment u, float f, int mask) {
        float f2 = (mask & 1) != 0 ? 0.0f : f;
        float f3 = (mask & 2) == 0 ? 8.0f : 0.0f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = u.dpToPx(f2);
        layoutParams.rightMargin = u.dpToPx(f3);
        return layoutParams;
    }

    /**
     * Skips its own work when no view exists, because previewView and backCallback are only set
     * once the view has been built.
     */
    @Override
    public final void onPause() {
        if (getView() != null) {
            // Uses the if-ready accessor so pausing never creates the recorder just to detach it.
            BurnInRecorder rVarD0 = getRecorderIfReady();
            if (rVarD0 != null) {
                CameraPreviewView v = this.previewView;
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewView");
                    throw null;
                }
                rVarD0.runOnMainThread(new PreviewSurfaceTask(v, rVarD0));
            }
            // Releases the player before the activity goes into the background; onResume brings
            // the preview back through refreshPreviewState.
            this.stopPreview();
            BackCallback yy = this.backCallback;
            if (yy == null) {
                Intrinsics.throwUninitializedPropertyAccessException("backCallback");
                throw null;
            }
            // Disables Back handling while paused so a back press goes to the activity;
            // refreshPreviewState enables it again on resume if the recordings panel is still
            // open.
            yy.setEnabled(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        boolean z = true;
        super.onResume();
        Context contextO = this.requireContext();
        // The unit system is stored as an index into UnitSystem.ENTRIES, with a default of 1. A
        // null lookup falls back to IMPERIAL.
        SharedPreferences hVarG = StringFormatter.getPrefs(0, contextO, "obd_units");
        EnumEntriesList listB = UnitSystem.ENTRIES;
        UnitSystem unitSystem2 = (UnitSystem) ListUtils.getOrNull(hVarG.getInt("obd_units", 1), listB);
        // Example: a stored index with no entry makes getOrNull return null, the value falls back
        // to IMPERIAL, and z becomes false. Only METRIC makes z true.
        if ((unitSystem2 == null ? UnitSystem.IMPERIAL : unitSystem2) != UnitSystem.METRIC) {
            z = false;
        }
        boolean afrAsLambda = contextO.getApplicationContext().getSharedPreferences("ember_setup", 0)
                .getBoolean("afr_as_lambda", false);
        // The one metric setting drives all three unit flags; only the AFR-as-lambda flag comes
        // from a separate preferences file.
        this.displayUnits = new DisplayUnits(z, z, z, afrAsLambda);
        // Runs after the units are set so that any preview or deferred action started here already
        // sees the current display units.
        this.refreshPreviewState();
        if (this.isVisibleToUser) {
            AppUtils2.showFirstVisitHint(this, Screen.VIDEO);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("cameraPermissionDenied", this.cameraPermissionDenied);
        bundle.putBoolean("cameraPermissionPending", this.cameraPermissionPending);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        // The callback is registered against the view lifecycle owner, so the dispatcher drops it
        // when this view is destroyed and a new view registers a new one.
        this.backCallback = new BackCallback(6, this);
        androidx.activity.OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        BackCallback yy = this.backCallback;
        if (yy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backCallback");
            throw null;
        }
        dispatcher.addCallback(owner, yy);
        // Runs before the chips and parameter list are built so they show the preset that this
        // step may have just written.
        applySelectedPreset();
        rebuildPresetChips();
        rebuildParamsList();
        // The source always starts on the first segment when a view is created; the selected
        // source is not restored.
        this.goProActive = false;
        SegmentedControl segmentedControl = this.sourceControl;
        if (segmentedControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceControl");
            throw null;
        }
        segmentedControl.setSelectedIndex(0);
        // These coroutines use the view lifecycle scope, so they are cancelled together with the
        // view in onDestroyView rather than living as long as the fragment.
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new OverlayParamLoader(this, null, 3), 3);
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new OverlayParamLoader(this, null, 5), 3);
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new OverlayParamLoader(this, null, 7), 3);
        Application application = requireActivity().getApplication();
        application.getClass();
        EcuPulseApp ecuPulseApp = (EcuPulseApp) application;
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new AppLifecycleJob(this, ecuPulseApp, null, 1), 3);
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new AppLifecycleJob(this, ecuPulseApp, null, 3), 3);
        EcuPulseUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new OverlayParamLoader(this, null, 1), 3);
        // After recreation the child fragment manager restores whatever fragment was in the
        // recordings container, but callback fields are plain fields that are not saved. Each case
        // wires them again and reopens the panel so the restored child is visible.
        androidx.fragment.app.Fragment fragmentD = getChildFragmentManager().findFragmentById(R.id.video_recordings_container);
        if (fragmentD instanceof RecordingsListFragment) {
            RecordingsListFragment recordingsListFragment = (RecordingsListFragment) fragmentD;
            recordingsListFragment.onRecordingClick = new RecordingActionHandler(this, 0);
            recordingsListFragment.onClose = new RecordingsListAction(this, 1);
            showRecordings(true);
            return;
        }
        if (fragmentD instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragmentD).playerHost = new RecordingsListAction(this, 0);
            showRecordings(true);
            return;
        }
        if (fragmentD instanceof RunListFragment) {
            ((RunListFragment) fragmentD).viewModelHolder = new RecordingsListAction(this, 2);
            new RecordingActionHandler(this, 1);
            showRecordings(true);
        }
    }

    /**
     * buildPresetMap returns at most one entry, so its first key is the preset that matches the
     * current connection. The saved selection is replaced only when it differs and is either unset
     * or a built-in name; a user-made preset that is selected stays untouched. Example: no stored
     * selection and a connection preset named P makes this write P and P's parameters as a JSON
     * array.
     */
    public final void applySelectedPreset() {
        Map mapS0 = this.buildPresetMap();
        String string = (String) ListUtils.firstOrNull(mapS0.keySet());
        if (string != null) {
            OverlayConfigStore fv = this.overlayConfigRepo;
            if (fv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            }
            String strF = fv.prefs.getString("selected_overlay_preset", null);
            if (!Intrinsics.areEqual(strF, string)
                    && (strF == null || ((Set) PresetKeys.builtInPresetNames.getValue()).contains(strF))) {
                OverlayConfigStore fv2 = this.overlayConfigRepo;
                if (fv2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                Object obj = mapS0.get(string);
                obj.getClass();
                Iterable params = (List) obj;
                JSONArray array = new JSONArray();
                for (ParamEntry entry : (Iterable<ParamEntry>) params) {
                    array.put(OverlayConfigStore.paramToJson(entry));
                }
                // The selection and the parameter JSON go into one editor and one apply, so
                // readers never see the new name paired with the old parameters.
                SharedPreferences.Editor editorEdit = fv2.prefs.edit();
                editorEdit.getClass();
                editorEdit.putString("selected_overlay_preset", string);
                editorEdit.putString("overlay_params_json", array.toString());
                editorEdit.apply();
                // Replaces the store with a new instance built from the context after the write.
                this.overlayConfigRepo = new OverlayConfigStore(this.requireContext());
                return;
            }
        }
    }

    /**
     * Returns early when the selection is unset, built in, or the current connection's preset.
     * Only a selection outside all three cases reaches the save, which stores the currently loaded
     * parameters under that selected name.
     */
    public final void clearMissingPreset() {
        OverlayConfigStore fv = this.overlayConfigRepo;
        if (fv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        String strF = fv.prefs.getString("selected_overlay_preset", null);
        if (strF == null || ((Set) PresetKeys.builtInPresetNames.getValue()).contains(strF) || this.buildPresetMap().containsKey(strF)) {
            return;
        }
        OverlayConfigStore fv2 = this.overlayConfigRepo;
        if (fv2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        fv2.savePreset(fv2.loadParams(), strF);
    }

    /**
     * Does nothing unless the UI is ready and at least one overlay parameter is stored; with an
     * empty list, burn-in is not started and the preview is not bound.
     */
    public final void startPreviewWithOverlay() {
        if (isUiReady()) {
            OverlayConfigStore fv = this.overlayConfigRepo;
            if (fv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            }
            List listLoadParams = fv.loadParams();
            if (!listLoadParams.isEmpty()) {
                getRecorder().startBurnIn(listLoadParams);
                BurnInRecorder burnInRecorderF = getRecorder();
                CameraPreviewView v = this.previewView;
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewView");
                    throw null;
                }
                burnInRecorderF.bindLifecycle(v);
                return;
            }
        }
    }

    /**
     * Each refusal only sets a message on the recorder and starts nothing, but every path that
     * gets past isUiReady still ends at bindLifecycle, so the preview stays attached after a
     * refused start as well.
     */
    public final void startRecording() {
        if (!isUiReady()) {
            return;
        }
        BurnInRecorder relay = getRecorder();
        relay.getClass();
        // API level 29 is Android 10; older devices get only the message set in the else branch.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!relay.ready) {
                MutableStateFlow message = relay.messageState;
                message.getClass();
                message.setValue("OPEN ECUPULSE TO RECORD VIDEO");
            } else if (!relay.isRecording()) {
                // A previous recording that is still in SavingState blocks a new start until it
                // finishes.
                if (relay.stateHolder.getValue() instanceof SavingState) {
                    MutableStateFlow message = relay.messageState;
                    message.getClass();
                    message.setValue("VIDEO IS STILL SAVING \u00b7 WAIT BEFORE RECORDING AGAIN");
                } else if (AppUtils2.checkPermissionStatus(relay.application, "android.permission.CAMERA") != 0) {
                    MutableStateFlow message = relay.messageState;
                    message.getClass();
                    message.setValue("CAMERA PERMISSION REQUIRED");
                } else {
                    // 524288000 bytes is 500 × 1048576, the same 500 MB quoted in the message.
                    // Example: 300 MB free is 314572800 bytes, so the message reads 300 MB free. A
                    // negative value fails the 0 ≤ check and recording goes ahead.
                    long dD = relay.availableStorageBytes();
                    if (0L <= dD && dD < 524288000L) {
                        MutableStateFlow message = relay.messageState;
                        String text = "STORAGE LOW \u2014 " + dD / 1048576L + " MB FREE, NEED 500 MB";
                        message.getClass();
                        message.setValue(text);
                    } else {
                        // Clears any earlier refusal message before the recording state is set.
                        relay.messageState.setValue(null);
                        relay.stopping = false;
                        relay.startTime = System.currentTimeMillis();
                        // The base name is "EcuPulse_" plus the start time formatted with
                        // Locale.US, so the digits and layout do not depend on the device locale.
                        // The chapter file uses that base name with ".chapters.txt" in the app's
                        // external files directory.
                        String strJ = StringFormatter.concat("EcuPulse_",
                                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Long.valueOf(relay.startTime)));
                        relay.chapterFile = new File(relay.application.getExternalFilesDir(null), strJ.concat(".chapters.txt"));
                        // Labels from the previous recording are cleared so the new recording
                        // starts with an empty set.
                        relay.uniqueLabels.clear();
                        MutableStateFlow state = relay.stateHolder;
                        VideoRecording recording = new VideoRecording(relay.startTime, strJ, 8);
                        state.getClass();
                        state.setValue(recording);
                        // Cancels any earlier chapter job before launching a new one so at most
                        // one is running for the recorder.
                        Job jobHandle = relay.chapterJob;
                        if (jobHandle != null) {
                            jobHandle.cancel(null);
                        }
                        relay.chapterJob = EcuPulseUtils.launch(relay.scope, null, null, new RecorderTask(relay, null, 1), 3);
                        relay.initCameraProvider();
                    }
                }
            }
        } else {
            MutableStateFlow message = relay.messageState;
            message.getClass();
            message.setValue("VIDEO NEEDS ANDROID 10 OR NEWER");
        }
        BurnInRecorder burnInRecorderF = getRecorder();
        CameraPreviewView v = this.previewView;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewView");
            throw null;
        }
        burnInRecorderF.bindLifecycle(v);
    }

    /**
     * Reads the saved connection selection; when it is missing or parseParse returns null, a fixed
     * default selection is built and written back, so the first call has the side effect of
     * storing a selection. The map is empty when the selection has no parameter list, otherwise it
     * maps that connection's preset name to its parameters. Callers rely on it never holding more
     * than one entry.
     */
    public final Map buildPresetMap() {
        SharedPreferences hVarG = requireContext().getApplicationContext().getSharedPreferences("connection_prefs", 0);
        ConnectionSelection connectionSelection = ConnectionPrefsCodec.parse(hVarG.getString("connection_selection_v2", null));
        if (connectionSelection == null) {
            AutoDetectLocks options = new AutoDetectLocks(false, false, false);
            VehicleFamily connection = VehicleFamily.SUBARU_SSM_KLINE;
            DiagnosticProtocol protocol = DiagnosticProtocol.SSM_KLINE;
            AdapterType adapter = AdapterType.TACTRIX_OPENPORT_USB;
            connectionSelection = new ConnectionSelection(connection, protocol, adapter, true, options);
            SharedPreferences.Editor editorG = Hashing.editor(hVarG);
            editorG.putString("connection_selection_v2", connectionSelection.toJson().toString());
            editorG.apply();
        }
        List listB = PresetKeys.parametersFor(connectionSelection);
        if (listB == null) {
            return EmptyMaps.INSTANCE;
        }
        Map map = Collections.singletonMap(PresetKeys.presetNameFor(connectionSelection), listB);
        map.getClass();
        return map;
    }

    // Camera work only runs while the view exists, the tab is shown, the fragment is resumed and the main scroll is visible.
    public final boolean isUiReady() {
        if (getView() != null && this.isVisibleToUser
                && isResumed()) {
            ScrollView scrollView = this.scroll;
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            if (scrollView.getVisibility() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast truncates toward zero. Example: 12dp at density 2.625 is 31.5, which becomes 31px;
     * 1dp at density 0.75 becomes 0, which is why stroke widths in this class are raised to at
     * least 1px.
     */
    public final int dpToPx(float f) {
        return (int) (f * this.getResources().getDisplayMetrics().density);
    }

    public final EcuPulseApp getEcuPulseApp() {
        Application applicationApplication = requireActivity().getApplication();
        applicationApplication.getClass();
        return (EcuPulseApp) applicationApplication;
    }

    /**
     * Unlike getRecorderIfReady, this always goes through getVideoRecorder, so it is only called
     * on paths that are about to start or bind the camera.
     */
    public final BurnInRecorder getRecorder() {
        BurnInRecorder recorder = getEcuPulseApp().getVideoRecorder();
        // The camera binds to the recorder's own lifecycle, handed in started on these start paths;
        // the recorder's releaseCamera destroys it, and the next start hands a new one.
        if (recorder.lifecycleOwner == null) {
            recorder.lifecycleOwner = new LifecycleOwnerImpl();
            recorder.lifecycleOwner.lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
        }
        return recorder;
    }

    /**
     * Checks isInitialized first so the pause, hide and teardown paths only touch a recorder that
     * already exists instead of creating one just to detach it.
     */
    public final BurnInRecorder getRecorderIfReady() {
        EcuPulseApp exApp = getEcuPulseApp();
        if (!exApp.videoRecorder.isInitialized()) {
            exApp = null;
        }
        if (exApp != null) {
            return exApp.getVideoRecorder();
        }
        return null;
    }

    public final void showConnectionState() {
        Application applicationApplication = requireActivity().getApplication();
        applicationApplication.getClass();
        Hashing.consume(((EcuPulseApp) applicationApplication).connectionManager().connectionState.getValue());
    }

    /**
     * Reads the palette at call time, so applyTheme calls it again for each chip to pick up a new
     * theme; a shared drawable would keep the old colors.
     */
    public final GradientDrawable createChipBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        MutableStateFlow themeState = ThemeHolder.paletteState;
        gradientDrawable.setColor(ThemeHolder.current().surface);
        int iDpToPx = dpToPx(1.0f);
        gradientDrawable.setStroke(iDpToPx < 1 ? 1 : iDpToPx, ThemeHolder.current().hairline);
        gradientDrawable.setCornerRadius(0.0f);
        return gradientDrawable;
    }

    /**
     * The 48dp minimum width and height keep each chip at a usable touch size even for short
     * labels.
     */
    public final TextView createChipButton(Context context, String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setMinWidth(dpToPx(48.0f));
        textView.setMinHeight(dpToPx(48.0f));
        Typeface typeface = this.titillium700;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium700");
            throw null;
        }
        textView.setTypeface(typeface);
        textView.setLetterSpacing(0.15f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dpToPx(12.0f), dpToPx(8.0f), dpToPx(12.0f), dpToPx(8.0f));
        MutableStateFlow themeState = ThemeHolder.paletteState;
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setBackground(createChipBackground());
        textView.setClickable(true);
        textView.setFocusable(true);
        return textView;
    }

    /**
     * Returns true, consuming the press, only while the screen is visible, resumed, attached and
     * showing the recordings panel. From a recording's detail it goes back to the list; from the
     * list it closes the panel.
     */
    public final boolean handleBackPress() {
        if (this.isVisibleToUser && isResumed() && getView() != null) {
            FrameLayout framelayout = this.recordingsContainer;
            if (framelayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingsContainer");
                throw null;
            }
            if (framelayout.getVisibility() == 0) {
                if (getChildFragmentManager().findFragmentById(R.id.video_recordings_container) instanceof VideoDetailFragment) {
                    this.showRecordingsList();
                } else {
                    this.hideRecordings();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The removal is committed asynchronously, but showRecordings(false) switches visibility right
     * away and refreshes the preview with the scroll shown again.
     */
    public final void hideRecordings() {
        androidx.fragment.app.Fragment fragment = getChildFragmentManager().findFragmentById(R.id.video_recordings_container);
        if (fragment != null) {
            androidx.fragment.app.FragmentManager itemCollectionH = getChildFragmentManager();
            itemCollectionH.getClass();
            androidx.fragment.app.FragmentTransaction transactionBuilder = itemCollectionH.beginTransaction();
            transactionBuilder.remove(fragment);
            transactionBuilder.commit();
        }
        showRecordings(false);
    }

    /**
     * Only a VideoRecording state counts; a saving or idle state returns false.
     */
    public final boolean isRecording() {
        return getEcuPulseApp().recordingState.getValue() instanceof VideoRecording;
    }

    public final LinearLayout.LayoutParams fullWidthParams(float f) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = this.dpToPx(f);
        return layoutParams;
    }

    /**
     * Each RecordingItem field goes into the arguments bundle so the detail fragment can rebuild
     * from them after recreation. The playerHost callback is not in the bundle, which is why
     * onViewCreated sets it again on a restored detail fragment.
     */
    public final void openRecording(RecordingItem recordingItem) {
        recordingItem.getClass();
        VideoDetailFragment videoDetailFragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uri", recordingItem.uri.toString());
        bundle.putString("name", recordingItem.displayName);
        bundle.putLong("dateAddedMs", recordingItem.dateAddedMs);
        bundle.putLong("durationMs", recordingItem.durationMs);
        bundle.putLong("sizeBytes", recordingItem.sizeBytes);
        videoDetailFragment.setArguments(bundle);
        videoDetailFragment.playerHost = new RecordingsListAction(this, 0);
        androidx.fragment.app.FragmentManager itemCollectionH = getChildFragmentManager();
        itemCollectionH.getClass();
        androidx.fragment.app.FragmentTransaction transactionBuilder = itemCollectionH.beginTransaction();
        transactionBuilder.replace(R.id.video_recordings_container, videoDetailFragment);
        transactionBuilder.commit();
    }

    /**
     * Turning off horizontal scrolling lets long overlay text wrap onto more lines instead of
     * running off the preview.
     */
    public final TextView createOverlayText(Context context) {
        TextView textView = new TextView(context);
        Typeface typeface = this.chivo500;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        MutableStateFlow themeState = ThemeHolder.paletteState;
        textView.setTextColor(ThemeHolder.current().textPrimary);
        textView.setHorizontallyScrolling(false);
        return textView;
    }

    /**
     * Clears and rebuilds the whole list from the store on each call, so removing or adding a
     * parameter needs only another call. An empty store yields a single placeholder row.
     */
    public final void rebuildParamsList() {
        ViewGroup paramsContainer = this.paramsContainer;
        if (paramsContainer != null) {
            paramsContainer.removeAllViews();
            OverlayConfigStore fv = this.overlayConfigRepo;
            if (fv == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                throw null;
            }
            List listLoadParams = fv.loadParams();
            if (listLoadParams.isEmpty()) {
                ViewGroup paramsContainer2 = this.paramsContainer;
                if (paramsContainer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paramsContainer");
                    throw null;
                }
                TextView textView = new TextView(this.requireContext());
                StringFormatter.setTextRes(textView, R.string.lint_ui_no_parameters_add_below_ce3c35);
                Typeface typeface = this.chivo500;
                if (typeface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chivo500");
                    throw null;
                }
                textView.setTypeface(typeface);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                MutableStateFlow themeState = ThemeHolder.paletteState;
                textView.setTextColor(ThemeHolder.current().textSecondary);
                textView.setBackgroundColor(ThemeHolder.current().surface);
                textView.setPadding(this.dpToPx(12.0f), this.dpToPx(10.0f), this.dpToPx(12.0f), this.dpToPx(10.0f));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = this.dpToPx(1.0f);
                paramsContainer2.addView(textView, layoutParams);
                return;
            }
            for (ParamEntry entry : (List<ParamEntry>) listLoadParams) {
                ViewGroup paramsContainer3 = this.paramsContainer;
                if (paramsContainer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paramsContainer");
                    throw null;
                }
                Context contextO = requireContext();
                MutableStateFlow themeState = ThemeHolder.paletteState;
                EmberPalette themePaletteB = ThemeHolder.current();
                // Each row is name, description, a weighted empty spacer that pushes the remove
                // button to the right end, then the button.
                LinearLayout linearLayoutI = Hashing.gravityLinearLayout(contextO, 0, 16);
                linearLayoutI.setBackgroundColor(themePaletteB.surface);
                linearLayoutI.setPadding(dpToPx(12.0f), 0, 0, 0);
                TextView textView2 = new TextView(contextO);
                textView2.setText(entry.name);
                Typeface typeface2 = this.titillium700;
                if (typeface2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titillium700");
                    throw null;
                }
                textView2.setTypeface(typeface2);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                textView2.setTextColor(themePaletteB.textSecondary);
                textView2.setMaxLines(1);
                linearLayoutI.addView(textView2);
                TextView textView3 = new TextView(contextO);
                textView3.setText(entry.description);
                Typeface typeface3 = this.chivo500;
                if (typeface3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chivo500");
                    throw null;
                }
                textView3.setTypeface(typeface3);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView3.setTextColor(themePaletteB.textSecondary);
                textView3.setMaxLines(1);
                // Mask 2 gives an 8dp left margin and no right margin, separating the description
                // from the name.
                linearLayoutI.addView(textView3, marginParams$default(this, 8.0f, 2));
                linearLayoutI.addView(new View(contextO), new LinearLayout.LayoutParams(0, 1, 1.0f));
                TextView textView4 = new TextView(contextO);
                textView4.setText("\u00d7");
                Typeface typeface4 = this.titillium700;
                if (typeface4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titillium700");
                    throw null;
                }
                textView4.setTypeface(typeface4);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                textView4.setGravity(Gravity.CENTER);
                textView4.setMinWidth(dpToPx(44.0f));
                textView4.setMinHeight(dpToPx(44.0f));
                textView4.setTextColor(themePaletteB.danger);
                textView4.setClickable(true);
                textView4.setFocusable(true);
                // The listener carries this row's entry, so the button acts on that parameter even
                // after the list is rebuilt.
                textView4.setOnClickListener(new ActionClickListener3(this, 19, entry));
                linearLayoutI.addView(textView4);
                // The 1dp bottom margin lets the container's hairline background show between rows
                // as a divider.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.bottomMargin = dpToPx(1.0f);
                paramsContainer3.addView(linearLayoutI, layoutParams2);
            }
        }
    }

    /**
     * Returns without work until onCreateView has set the row, then rebuilds every chip from
     * preferences.
     */
    public final void rebuildPresetChips() {
        ViewGroup z0 = this.presetChipsRow;
        if (z0 == null) {
            return;
        }
        z0.removeAllViews();
        Map mapS0 = this.buildPresetMap();
        OverlayConfigStore fv = this.overlayConfigRepo;
        if (fv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        // User presets are the top-level keys of a JSON object stored under
        // overlay_user_presets_json; an unset value leaves the empty list.
        String userPresetsJson = fv.prefs.getString("overlay_user_presets_json", null);
        Iterable presetNames = EmptyList.INSTANCE;
        if (userPresetsJson != null) {
            try {
                Iterator<String> it = new JSONObject(userPresetsJson).keys();
                it.getClass();
                presetNames = ListUtils.toList(kotlin.sequences.SequencesKt.constrainOnce(Sequences.asSequence(it)));
            } catch (Exception unused) {
                // Malformed JSON leaves no user presets.
            }
        }
        ArrayList arrayList = new ArrayList<>();
        // Built-in names are dropped from the user list so they are not shown as user presets.
        for (Object obj : presetNames) {
            if (!((Set) PresetKeys.builtInPresetNames.getValue()).contains((String) obj)) {
                arrayList.add(obj);
            }
        }
        OverlayConfigStore fv2 = this.overlayConfigRepo;
        if (fv2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        String strF2 = fv2.prefs.getString("selected_overlay_preset", null);
        // Chip order is the connection preset first, then the remaining user presets in key order.
        // A user key equal to the connection preset name and not built in would appear twice, and
        // both chips would skip the long-click handler because the map contains that name.
        ArrayList allPresets = ListUtils.plus(ListUtils.copyToList(mapS0.keySet()), arrayList);
        int size = allPresets.size();
        int index = 0;
        while (index < size) {
            String str = (String) allPresets.get(index);
            index++;
            ViewGroup z02 = this.presetChipsRow;
            if (z02 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presetChipsRow");
                throw null;
            }
            boolean zC = Intrinsics.areEqual(strF2, str);
            boolean zContainsKey = mapS0.containsKey(str);
            Context contextO = requireContext();
            MutableStateFlow themeState = ThemeHolder.paletteState;
            EmberPalette themePaletteB = ThemeHolder.current();
            TextView textView = new TextView(contextO);
            Locale US = Locale.US;
            US.getClass();
            // Upper-casing with Locale.US keeps labels the same whatever the device locale is.
            String strToUpperCase = str.toUpperCase(US);
            strToUpperCase.getClass();
            textView.setText(strToUpperCase);
            Typeface typeface = this.titillium700;
            if (typeface == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titillium700");
                throw null;
            }
            textView.setTypeface(typeface);
            textView.setLetterSpacing(0.08f);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dpToPx(10.0f), dpToPx(6.0f), dpToPx(10.0f), dpToPx(6.0f));
            // The selected preset gets the accent color for both text and border; all others use
            // secondary text and the hairline border.
            textView.setTextColor(zC ? themePaletteB.accent : themePaletteB.textSecondary);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(themePaletteB.surface);
            int iDpToPx = dpToPx(1.0f);
            if (iDpToPx < 1) {
                iDpToPx = 1;
            }
            gradientDrawable.setStroke(iDpToPx, zC ? themePaletteB.accent : themePaletteB.hairline);
            gradientDrawable.setCornerRadius(0.0f);
            textView.setBackground(gradientDrawable);
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setOnClickListener(new ActionClickListener3(this, 18, str));
            // Only presets outside the connection map get a long-click handler.
            if (!zContainsKey) {
                textView.setOnLongClickListener(new LongClickHandler(this, str, 2));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = dpToPx(6.0f);
            z02.addView(textView, layoutParams);
        }
        // The final chip, added after all presets, is the one that creates a new preset.
        ViewGroup z03 = this.presetChipsRow;
        if (z03 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presetChipsRow");
            throw null;
        }
        Context contextO2 = requireContext();
        MutableStateFlow themeState = ThemeHolder.paletteState;
        EmberPalette themePaletteB2 = ThemeHolder.current();
        TextView textView2 = new TextView(contextO2);
        StringFormatter.setTextRes(textView2, R.string.lint_ui_new_e24885);
        Typeface typeface2 = this.titillium700;
        if (typeface2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium700");
            throw null;
        }
        textView2.setTypeface(typeface2);
        textView2.setLetterSpacing(0.08f);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
        textView2.setGravity(Gravity.CENTER);
        textView2.setPadding(dpToPx(10.0f), dpToPx(6.0f), dpToPx(10.0f), dpToPx(6.0f));
        textView2.setTextColor(themePaletteB2.textSecondary);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(themePaletteB2.surface);
        int iDpToPx2 = dpToPx(1.0f);
        gradientDrawable2.setStroke(iDpToPx2 < 1 ? 1 : iDpToPx2, themePaletteB2.hairline);
        gradientDrawable2.setCornerRadius(0.0f);
        textView2.setBackground(gradientDrawable2);
        textView2.setClickable(true);
        textView2.setFocusable(true);
        textView2.setOnClickListener(new OverlayClickListener(this, 5));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.rightMargin = dpToPx(6.0f);
        z03.addView(textView2, layoutParams2);
    }

    /**
     * Releases and drops the player, then detaches it from the view only while a view exists. A
     * second call finds previewSession null and only clears the view's player again.
     */
    public final void stopPreview() {
        ExoPlaybackPlayer session = this.previewSession;
        if (session != null) {
            session.release();
        }
        this.previewSession = null;
        if (getView() != null) {
            VideoPlayerView playerView = this.goProPreview;
            if (playerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("goProPreview");
                throw null;
            }
            playerView.setPlayer(null);
        }
    }

    /**
     * One-shot: both fields are cleared before the action runs, so it cannot run twice. When the
     * UI is not ready the request stays stored and is tried again on the next refreshPreviewState.
     */
    public final void applyPendingAction() {
        Boolean yy = this.pendingAction;
        if (yy != null) {
            boolean v2 = yy.booleanValue();
            if (this.hasPendingAction && this.isUiReady()) {
                this.pendingAction = null;
                this.hasPendingAction = false;
                if (v2) {
                    this.startPreviewWithOverlay();
                    return;
                }
                this.startRecording();
            }
        }
    }

    /**
     * Stores the flag first because refreshPreviewState and isUiReady read it straight away.
     */
    public final void setVisibleToUser(boolean visible) {
        this.isVisibleToUser = visible;
        Boolean value = visible;
        MutableStateFlow state = this.recordingActiveState;
        state.getClass();
        state.setValue(value);
        refreshPreviewState();
    }

    /**
     * Exactly one of the recordings container and the main scroll is visible. The refresh
     * afterwards detaches the camera when the panel covers the scroll and restores it when the
     * panel closes.
     */
    public final void showRecordings(boolean z) {
        FrameLayout container = this.recordingsContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordingsContainer");
            throw null;
        }
        container.setVisibility(z ? 0 : 8);
        ScrollView scrollView = this.scroll;
        if (scrollView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        scrollView.setVisibility(!z ? 0 : 8);
        refreshPreviewState();
    }

    /**
     * Shows the camera view and hides the other source's views before deciding what to bind.
     */
    public final void showPreview() {
        CameraPreviewView preview = this.previewView;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewView");
            throw null;
        }
        preview.setVisibility(View.VISIBLE);
        VideoPlayerView playerView = this.goProPreview;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProPreview");
            throw null;
        }
        playerView.setVisibility(View.GONE);
        TextView status = this.goProStatus;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProStatus");
            throw null;
        }
        status.setVisibility(View.GONE);
        TextView mediaButton = this.goProMediaButton;
        if (mediaButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProMediaButton");
            throw null;
        }
        mediaButton.setVisibility(View.GONE);
        stopPreview();
        if (this.isUiReady()) {
            // An active recording is rebound whatever the permission flags say, because recording
            // only starts after its own permission check.
            if (this.isRecording()) {
                BurnInRecorder relayF = getRecorder();
                CameraPreviewView v = this.previewView;
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewView");
                    throw null;
                }
                relayF.bindLifecycle(v);
                return;
            }
            // A value of 0 is PERMISSION_GRANTED; a grant found here also clears an earlier
            // denial.
            if (AppUtils2.checkPermissionStatus(this.requireContext(), "android.permission.CAMERA") == 0) {
                this.cameraPermissionDenied = false;
                if (this.isUiReady() && !this.goProActive) {
                    BurnInRecorder relayF2 = getRecorder();
                    CameraPreviewView v2 = this.previewView;
                    if (v2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("previewView");
                        throw null;
                    }
                    relayF2.bindLifecycle(v2);
                    return;
                }
            } else {
                // After a denial it shows a message instead of asking again, so reopening the tab
                // does not bring the system dialog back each time.
                if (this.cameraPermissionDenied) {
                    TextView z = this.statusFooter;
                    if (z == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
                        throw null;
                    }
                    z.setText("CAMERA ACCESS REQUIRED \u00b7 TAP START VIDEO TO RETRY, OR OPEN SETTINGS");
                    return;
                }
                // Only one request is launched while the flag is set; the result handler
                // registered in the constructor receives the answer.
                if (!this.cameraPermissionPending) {
                    this.cameraPermissionPending = true;
                    this.permissionLauncher.launch("android.permission.CAMERA");
                }
            }
        }
    }

    /**
     * Hides the camera view, shows the player and its status and media views, and detaches the
     * camera surface if a recorder exists. When the UI is ready this always ends by throwing
     * IllegalStateException, so only calls made while not ready return normally.
     */
    public final void showGoProPreview() {
        CameraPreviewView preview = this.previewView;
        if (preview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("previewView");
            throw null;
        }
        preview.setVisibility(View.GONE);
        VideoPlayerView playerView = this.goProPreview;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProPreview");
            throw null;
        }
        playerView.setVisibility(View.VISIBLE);
        TextView status = this.goProStatus;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProStatus");
            throw null;
        }
        status.setVisibility(View.VISIBLE);
        TextView mediaButton = this.goProMediaButton;
        if (mediaButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goProMediaButton");
            throw null;
        }
        mediaButton.setVisibility(View.VISIBLE);
        BurnInRecorder relayIfReady = this.getRecorderIfReady();
        if (relayIfReady != null) {
            CameraPreviewView v = this.previewView;
            if (v == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewView");
                throw null;
            }
            relayIfReady.runOnMainThread(new PreviewSurfaceTask(v, relayIfReady));
        }
        if (this.isUiReady()) {
            throw new IllegalStateException("GoPro is dev-only");
        }
    }

    /**
     * Builds a new list fragment with its click and close callbacks, replaces whatever the
     * container held, and opens the panel.
     */
    public final void showRecordingsList() {
        RecordingsListFragment recordingsListFragment = new RecordingsListFragment();
        recordingsListFragment.onRecordingClick = new RecordingActionHandler(this, 0);
        recordingsListFragment.onClose = new RecordingsListAction(this, 1);
        androidx.fragment.app.FragmentManager itemCollectionH = getChildFragmentManager();
        itemCollectionH.getClass();
        androidx.fragment.app.FragmentTransaction transactionBuilder = itemCollectionH.beginTransaction();
        transactionBuilder.replace(R.id.video_recordings_container, recordingsListFragment);
        transactionBuilder.commit();
        showRecordings(true);
    }

    /**
     * Skips everything before onCreateView has created the views. At the end of onCreateView
     * getView() is still null, so the chip and parameter rebuild is skipped there and
     * onViewCreated does it instead.
     */
    public final void applyTheme() {
        if (this.scroll != null) {
            MutableStateFlow themeState = ThemeHolder.paletteState;
            EmberPalette themePaletteB = ThemeHolder.current();
            FrameLayout framelayout = this.root;
            if (framelayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("root");
                throw null;
            }
            int i = themePaletteB.background;
            int i2 = themePaletteB.textPrimary;
            framelayout.setBackgroundColor(i);
            ScrollView scrollViewA2 = this.scroll;
            if (scrollViewA2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            scrollViewA2.setBackgroundColor(i);
            FrameLayout framelayout2 = this.recordingsContainer;
            if (framelayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingsContainer");
                throw null;
            }
            framelayout2.setBackgroundColor(i);
            TextView textView = this.wordmark;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wordmark");
                throw null;
            }
            textView.setTextColor(i2);
            TextView textView2 = this.overlayLine1;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayLine1");
                throw null;
            }
            textView2.setTextColor(i2);
            TextView textView3 = this.overlayLine2;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayLine2");
                throw null;
            }
            textView3.setTextColor(i2);
            // The tracked lists cover only views created in onCreateView; chip and parameter rows
            // are rebuilt instead because they are recreated each time.
            Iterator it = this.cardViews.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setBackgroundColor(themePaletteB.surface);
            }
            Iterator it2 = this.labelViews.iterator();
            while (it2.hasNext()) {
                ((TextView) it2.next()).setTextColor(themePaletteB.textSecondary);
            }
            Iterator it3 = this.hintViews.iterator();
            while (it3.hasNext()) {
                ((TextView) it3.next()).setTextColor(themePaletteB.textSecondary);
            }
            LinearLayout linearLayout = this.paramsContainer;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("paramsContainer");
                throw null;
            }
            linearLayout.setBackgroundColor(themePaletteB.hairline);
            TextView recordings = this.recordingsButton;
            if (recordings == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingsButton");
                throw null;
            }
            TextView addParam = this.addParamButton;
            if (addParam == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addParamButton");
                throw null;
            }
            // Both chips get new backgrounds from createChipBackground so the border and fill
            // follow the current palette.
            for (TextView textView4 : (List<TextView>) java.util.Arrays.asList(new TextView[]{recordings, addParam})) {
                textView4.setTextColor(i2);
                textView4.setBackground(createChipBackground());
            }
            if (getView() != null) {
                rebuildPresetChips();
                rebuildParamsList();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With no saved state both flags start false; otherwise they carry across recreation so a
        // running permission dialog is not launched a second time.
        this.cameraPermissionDenied = bundle != null ? bundle.getBoolean("cameraPermissionDenied") : false;
        this.cameraPermissionPending = bundle != null ? bundle.getBoolean("cameraPermissionPending") : false;
    }

    /**
     * Registers the label in labelViews so applyTheme recolors it later.
     */
    public final TextView createLabel(Context context, String str) {
        TextView textView = new TextView(context);
        textView.setText(str);
        Typeface typeface = this.titillium700;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium700");
            throw null;
        }
        textView.setTypeface(typeface);
        textView.setLetterSpacing(0.12f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
        MutableStateFlow themeState = ThemeHolder.paletteState;
        textView.setTextColor(ThemeHolder.current().textSecondary);
        this.labelViews.add(textView);
        return textView;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        Context contextO = requireContext();
        // Falls back to the platform sans-serif and monospace faces when the font resources cannot
        // be loaded; the heavier weights are derived from whichever face was chosen.
        Typeface typefaceA = FontLoader.get(contextO, R.font.titillium_web);
        if (typefaceA == null) {
            typefaceA = Typeface.SANS_SERIF;
            typefaceA.getClass();
        }
        this.titillium = typefaceA;
        this.titillium700 = AppGlobals.withWeight(typefaceA, 700);
        Typeface typeface = this.titillium;
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium");
            throw null;
        }
        this.titillium900 = AppGlobals.withWeight(typeface, 900);
        Typeface typefaceA2 = FontLoader.get(contextO, R.font.chivo_mono);
        if (typefaceA2 == null) {
            typefaceA2 = Typeface.MONOSPACE;
        }
        this.chivo500 = AppGlobals.withWeight(typefaceA2, 500);
        AppGlobals.withWeight(typefaceA2, 700);
        // The stores are created here, before any method that reads overlayConfigRepo, including
        // the switches below and applyTheme.
        this.overlayConfigRepo = new OverlayConfigStore(contextO);
        this.cameraSourceRepo = new PrefsStore(contextO, 0);
        this.tapFeedback = new EcuCatalog(contextO, 0);
        // Compact landscape means landscape orientation with at most 480dp of screen height.
        // Example: a landscape phone with a 411dp-tall screen uses an 8dp top padding and places
        // the record row directly below the header.
        boolean z2 = this.getResources().getConfiguration().orientation == 2
                && this.getResources().getConfiguration().screenHeightDp <= 480;
        LinearLayout linearLayoutH = Hashing.linearLayout(contextO, 1);
        linearLayoutH.setPadding(dpToPx(12.0f), dpToPx(z2 ? 8.0f : 12.0f), dpToPx(12.0f), dpToPx(20.0f));
        ScrollView scrollView = new ScrollView(contextO);
        scrollView.setFillViewport(true);
        scrollView.addView(linearLayoutH);
        this.scroll = scrollView;
        LinearLayout linearLayoutI = Hashing.gravityLinearLayout(contextO, 0, 16);
        TextView textView = new TextView(contextO);
        StringFormatter.setTextRes(textView, R.string.lint_ui_video_65b2f9);
        Typeface typeface2 = this.titillium900;
        if (typeface2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium900");
            throw null;
        }
        textView.setTypeface(typeface2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        textView.setLetterSpacing(0.12f);
        this.wordmark = textView;
        linearLayoutI.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        BadgeView badgeView = new BadgeView(contextO);
        badgeView.setBadge("REC \u25cf", BadgeStyle.DANGER);
        badgeView.setVisibility(View.GONE);
        this.recBadge = badgeView;
        // Mask 1 gives these header items no left margin and an 8dp right margin.
        linearLayoutI.addView(badgeView, marginParams$default(this, 0.0f, 1));
        TextView textViewCreateChipButton = createChipButton(contextO, "GOPRO MEDIA \u203a");
        textViewCreateChipButton.setOnClickListener(new OverlayClickListener(this, 0));
        textViewCreateChipButton.setVisibility(View.GONE);
        this.goProMediaButton = textViewCreateChipButton;
        linearLayoutI.addView(textViewCreateChipButton, marginParams$default(this, 0.0f, 1));
        TextView textViewCreateChipButton2 = createChipButton(contextO, "RECORDINGS \u203a");
        textViewCreateChipButton2.setOnClickListener(new OverlayClickListener(this, 1));
        this.recordingsButton = textViewCreateChipButton2;
        linearLayoutI.addView(textViewCreateChipButton2);
        linearLayoutH.addView(linearLayoutI, fullWidthParams(0.0f));
        // The camera view and the player share one frame at full size; showPreview and
        // showGoProPreview switch which one is visible.
        FrameLayout previewContainer = new FrameLayout(contextO);
        CameraPreviewView previewView = new CameraPreviewView(contextO);
        previewView.setScaleType(PreviewScaleType.FIT_CENTER);
        this.previewView = previewView;
        previewContainer.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        VideoPlayerView playerView = new VideoPlayerView(contextO);
        playerView.setUseController(false);
        playerView.setVisibility(View.GONE);
        this.goProPreview = playerView;
        previewContainer.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(contextO);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-1291845632);
        linearLayout.setPadding(dpToPx(12.0f), dpToPx(8.0f), dpToPx(12.0f), dpToPx(8.0f));
        this.overlayScrim = linearLayout;
        TextView line1 = this.overlayLine1 = createOverlayText(contextO);
        LinearLayout linearLayout2 = this.overlayScrim;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
            throw null;
        }
        linearLayout2.addView(line1);
        TextView line2 = this.overlayLine2 = createOverlayText(contextO);
        LinearLayout linearLayout3 = this.overlayScrim;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
            throw null;
        }
        linearLayout3.addView(line2, fullWidthParams(2.0f));
        // With large font scaling the overlay text moves below the preview instead of covering it.
        boolean z3 = this.getResources().getConfiguration().fontScale > 1.3f;
        if (!z3) {
            LinearLayout linearLayout4 = this.overlayScrim;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
                throw null;
            }
            // Gravity 80 pins the scrim to the bottom edge of the preview.
            previewContainer.addView(linearLayout4, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, 80));
        }
        TextView textViewCreateOverlayText = createOverlayText(contextO);
        textViewCreateOverlayText.setBackgroundColor(-1291845632);
        textViewCreateOverlayText.setPadding(dpToPx(12.0f), dpToPx(6.0f), dpToPx(12.0f), dpToPx(6.0f));
        textViewCreateOverlayText.setVisibility(View.GONE);
        this.goProHint = textViewCreateOverlayText;
        // Gravity 48 pins this hint to the top edge; the mirror below uses 53, top and right.
        previewContainer.addView(textViewCreateOverlayText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, 48));
        TextView perfMirror = createOverlayText(contextO);
        perfMirror.setBackgroundColor(-1291845632);
        perfMirror.setPadding(dpToPx(12.0f), dpToPx(6.0f), dpToPx(12.0f), dpToPx(6.0f));
        perfMirror.setVisibility(View.GONE);
        this.perfOverlayMirror = perfMirror;
        previewContainer.addView(perfMirror, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 53));
        linearLayoutH.addView(previewContainer, fullWidthParams(10.0f));
        TextView textView2 = new TextView(contextO);
        Typeface typeface3 = this.chivo500;
        if (typeface3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        textView2.setTypeface(typeface3);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        MutableStateFlow themeState = ThemeHolder.paletteState;
        textView2.setTextColor(ThemeHolder.current().textSecondary);
        textView2.setVisibility(View.GONE);
        this.goProStatus = textView2;
        linearLayoutH.addView(textView2, fullWidthParams(6.0f));
        LinearLayout linearLayout5 = new LinearLayout(contextO);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
        RecordButtonView recordButton = new RecordButtonView(contextO);
        recordButton.setRecordingKind("video");
        recordButton.setMinimumWidth(dpToPx(140.0f));
        recordButton.setOnClickListener(new OverlayClickListener(this, 3));
        this.recordButton = recordButton;
        // The record button takes the remaining width at 56dp height, beside the source selector.
        linearLayout5.addView(recordButton, new LinearLayout.LayoutParams(0, dpToPx(56.0f), 1.0f));
        SegmentedControl segmentedControl = new SegmentedControl(contextO);
        segmentedControl.setSegments(java.util.Arrays.asList(new String[]{"PHONE", "GOPRO"}));
        segmentedControl.setOnSegmentSelected(new RecordingActionHandler(this, 3));
        segmentedControl.setVisibility(View.GONE);
        this.sourceControl = segmentedControl;
        LinearLayout.LayoutParams layoutParamsMarginParams$default = marginParams$default(this, 10.0f, 2);
        layoutParamsMarginParams$default.height = dpToPx(44.0f);
        linearLayout5.addView(segmentedControl, layoutParamsMarginParams$default);
        // Index 1 puts the record row right after the header and above the preview, so it stays on
        // screen on a short landscape display.
        if (z2) {
            linearLayoutH.addView(linearLayout5, 1, fullWidthParams(8.0f));
        } else {
            linearLayoutH.addView(linearLayout5, fullWidthParams(12.0f));
        }
        // Only when large font scaling is in effect is the scrim added here as its own row; the
        // earlier branch put it inside the preview otherwise, so it is attached exactly once.
        if (z3) {
            LinearLayout linearLayout4 = this.overlayScrim;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("overlayScrim");
                throw null;
            }
            linearLayoutH.addView(linearLayout4, fullWidthParams(8.0f));
        }
        LinearLayout linearLayoutI2 = Hashing.gravityLinearLayout(contextO, 0, 16);
        EmberSwitch emberSwitch = new EmberSwitch(contextO);
        emberSwitch.setContentDescription("Burn overlay into video");
        OverlayConfigStore fv = this.overlayConfigRepo;
        if (fv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        // Burn overlay and mic audio both default to on when the preference has never been
        // written.
        emberSwitch.setChecked(fv.prefs.getBoolean("burn_overlay_enabled", true));
        emberSwitch.setOnCheckedChanged(new RecordingActionHandler(this, 4));
        this.burnOverlayToggle = emberSwitch;
        linearLayoutI2.addView(emberSwitch, new LinearLayout.LayoutParams(dpToPx(48.0f), dpToPx(48.0f)));
        linearLayoutI2.addView(createLabel(contextO, "BURN OVERLAY"), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        EmberSwitch emberSwitch2 = new EmberSwitch(contextO);
        emberSwitch2.setContentDescription("Automatically record video with a pull");
        OverlayConfigStore fv2 = this.overlayConfigRepo;
        if (fv2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        emberSwitch2.setChecked(fv2.isAutoRecordEnabled());
        emberSwitch2.setOnCheckedChanged(new RecordingActionHandler(this, 5));
        this.autoRecToggle = emberSwitch2;
        LinearLayout linearLayoutI3 = Hashing.gravityLinearLayout(contextO, 0, 16);
        EmberSwitch emberSwitch3 = this.autoRecToggle;
        if (emberSwitch3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoRecToggle");
            throw null;
        }
        linearLayoutI3.addView(emberSwitch3, new LinearLayout.LayoutParams(dpToPx(48.0f), dpToPx(48.0f)));
        StringFormatter.addWeighted(0, -2, 1.0f, linearLayoutI3, createLabel(contextO, "AUTO REC WITH PULL"));
        linearLayoutH.addView(linearLayoutI2, fullWidthParams(2.0f));
        linearLayoutH.addView(linearLayoutI3, fullWidthParams(2.0f));
        LinearLayout linearLayout6 = new LinearLayout(contextO);
        linearLayout6.setOrientation(0);
        linearLayout6.setGravity(Gravity.CENTER_VERTICAL);
        EmberSwitch emberSwitch4 = new EmberSwitch(contextO);
        emberSwitch4.setContentDescription("Record microphone audio");
        OverlayConfigStore fv3 = this.overlayConfigRepo;
        if (fv3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
            throw null;
        }
        emberSwitch4.setChecked(fv3.prefs.getBoolean("record_audio_with_video", true));
        emberSwitch4.setOnCheckedChanged(new RecordingActionHandler(this, 6));
        linearLayout6.addView(emberSwitch4, new LinearLayout.LayoutParams(dpToPx(48.0f), dpToPx(48.0f)));
        StringFormatter.addWeighted(0, -2, 1.0f, linearLayout6, createLabel(contextO, "REC AUDIO (MIC)"));
        linearLayoutH.addView(linearLayout6, fullWidthParams(2.0f));
        TextView textView3 = new TextView(contextO);
        textView3.setText("");
        Typeface typeface4 = this.chivo500;
        if (typeface4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        textView3.setTypeface(typeface4);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        textView3.setTextColor(ThemeHolder.current().textSecondary);
        // A polite live region lets accessibility services announce status text changes without
        // interrupting.
        textView3.setAccessibilityLiveRegion(1);
        this.statusFooter = textView3;
        // The footer is tracked with the labels so applyTheme recolors it too.
        ArrayList labels = this.labelViews;
        labels.add(textView3);
        TextView footer = this.statusFooter;
        if (footer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statusFooter");
            throw null;
        }
        linearLayoutH.addView(footer, fullWidthParams(6.0f));
        LinearLayout linearLayout7 = new LinearLayout(contextO);
        linearLayout7.setOrientation(1);
        linearLayout7.setPadding(dpToPx(12.0f), dpToPx(10.0f), dpToPx(12.0f), dpToPx(10.0f));
        linearLayout7.setBackgroundColor(ThemeHolder.current().surface);
        this.cardViews.add(linearLayout7);
        LinearLayout linearLayout8 = new LinearLayout(contextO);
        linearLayout8.setOrientation(0);
        linearLayout8.setGravity(Gravity.BOTTOM);
        TextView textView4 = new TextView(contextO);
        textView4.setText("OVERLAY PARAMS");
        Typeface typeface5 = this.titillium700;
        if (typeface5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titillium700");
            throw null;
        }
        textView4.setTypeface(typeface5);
        textView4.setLetterSpacing(0.18f);
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
        textView4.setTextColor(ThemeHolder.current().textSecondary);
        labels.add(textView4);
        linearLayout8.addView(textView4, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView5 = new TextView(contextO);
        textView5.setText(textView5.getResources().getString(R.string.lint_ui_1_s_5552db, "BURNED INTO VIDEO"));
        Typeface typeface6 = this.chivo500;
        if (typeface6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        textView5.setTypeface(typeface6);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.5f);
        textView5.setTextColor(ThemeHolder.current().textSecondary);
        this.hintViews.add(textView5);
        linearLayout8.addView(textView5);
        linearLayout7.addView(linearLayout8);
        LinearLayout chipsRow = new LinearLayout(contextO);
        chipsRow.setOrientation(0);
        this.presetChipsRow = chipsRow;
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(contextO);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout chipsRow2 = this.presetChipsRow;
        if (chipsRow2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presetChipsRow");
            throw null;
        }
        horizontalScrollView.addView(chipsRow2);
        linearLayout7.addView(horizontalScrollView, fullWidthParams(8.0f));
        LinearLayout linearLayout9 = new LinearLayout(contextO);
        linearLayout9.setOrientation(1);
        linearLayout9.setBackgroundColor(ThemeHolder.current().hairline);
        this.paramsContainer = linearLayout9;
        linearLayout7.addView(linearLayout9, fullWidthParams(10.0f));
        TextView textViewCreateChipButton3 = createChipButton(contextO, "\uff0b ADD PARAMETER");
        textViewCreateChipButton3.setGravity(Gravity.CENTER);
        textViewCreateChipButton3.setOnClickListener(new OverlayClickListener(this, 4));
        this.addParamButton = textViewCreateChipButton3;
        linearLayout7.addView(textViewCreateChipButton3, fullWidthParams(10.0f));
        // The card is wrapped in an expandable row with a fixed id, so the platform can save and
        // restore that row's state.
        View expandableRow = new ExpandableRow(contextO, "Configure overlay parameters", linearLayout7, null);
        expandableRow.setId(R.id.video_overlay_details);
        linearLayoutH.addView(expandableRow, fullWidthParams(12.0f));
        FrameLayout frameLayout = new FrameLayout(contextO);
        // This id is the one the child fragment manager uses to find, replace and restore the
        // recordings child, so it must stay the same across recreations.
        frameLayout.setId(R.id.video_recordings_container);
        frameLayout.setVisibility(View.GONE);
        this.recordingsContainer = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(contextO);
        ScrollView scrollView2 = this.scroll;
        if (scrollView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        // The scroll and the recordings container fill the same frame; showRecordings keeps
        // exactly one of them visible.
        frameLayout2.addView(scrollView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout frameLayout3 = this.recordingsContainer;
        if (frameLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordingsContainer");
            throw null;
        }
        frameLayout2.addView(frameLayout3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.root = frameLayout2;
        applyTheme();
        FrameLayout frameLayout4 = this.root;
        if (frameLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
            throw null;
        }
        return frameLayout4;
    }

    /**
     * Central refresh called from onResume, setVisibleToUser and showRecordings. It first syncs
     * Back handling, then either tears the preview down or shows the chosen source and runs a
     * deferred action.
     */
    public final void refreshPreviewState() {
        if (getView() == null) {
            return;
        }
        BackCallback yy = this.backCallback;
        if (yy != null) {
            boolean z;
            // Back handling is on only under the same conditions in which handleBackPress would
            // consume the press.
            if (this.isVisibleToUser && isResumed()) {
                FrameLayout framelayout = this.recordingsContainer;
                if (framelayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordingsContainer");
                    throw null;
                }
                z = framelayout.getVisibility() == 0;
            } else {
                z = false;
            }
            yy.setEnabled(z);
        }
        // A pending action is dropped when the tab is hidden or the recordings panel covers the
        // scroll. It is kept when the only missing condition is being resumed, so the onResume
        // refresh can still run it.
        if (!this.isUiReady()) {
            if (this.isVisibleToUser) {
                ScrollView scrollView = this.scroll;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                if (scrollView.getVisibility() != 0) {
                    this.pendingAction = null;
                    this.hasPendingAction = false;
                }
            } else {
                this.pendingAction = null;
                this.hasPendingAction = false;
            }
            BurnInRecorder relayIfReady = this.getRecorderIfReady();
            if (relayIfReady != null) {
                CameraPreviewView v = this.previewView;
                if (v == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("previewView");
                    throw null;
                }
                relayIfReady.runOnMainThread(new PreviewSurfaceTask(v, relayIfReady));
            }
            this.stopPreview();
            return;
        }
        // Showing a source comes before applyPendingAction so a deferred start finds the preview
        // already in place.
        if (this.goProActive) {
            this.showGoProPreview();
        } else {
            this.showPreview();
        }
        this.applyPendingAction();
    }

    @Override
    public final void onDestroyView() {
        this.pendingAction = null;
        this.hasPendingAction = false;
        BurnInRecorder relayIfReady = this.getRecorderIfReady();
        if (relayIfReady != null) {
            CameraPreviewView v = this.previewView;
            if (v == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previewView");
                throw null;
            }
            // The surface is detached and the player released before the application releases its
            // video resources.
            relayIfReady.runOnMainThread(new PreviewSurfaceTask(v, relayIfReady));
        }
        this.stopPreview();
        Application application = this.requireActivity().getApplication();
        application.getClass();
        ((EcuPulseApp) application).releaseVideoResources();
        // Both jobs are cancelled here because their work targets this view.
        Job job = this.cameraJob;
        if (job != null) {
            job.cancel(null);
        }
        this.cameraJob = null;
        Job job2 = this.statusJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        // Drops the tracked views so applyTheme never touches views from the destroyed hierarchy;
        // onCreateView fills the lists again.
        this.cardViews.clear();
        this.labelViews.clear();
        this.hintViews.clear();
        super.onDestroyView();
    }
}
