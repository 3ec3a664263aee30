/*
 * Records camera video in one of two modes: standard mode, where a video-capture use case writes
 * through MediaStore, and overlay mode, where an image-analysis feed drives an OverlayVideoEncoder
 * that writes to a private file beside a pending MediaStore entry. startBurnIn checks the
 * preconditions, creates the output entries, publishes VideoRecording, launches the frame and
 * chapter coroutines and then calls initCameraProvider. initCameraProvider requests the camera
 * provider at most once per session and otherwise calls bindCamera, which builds the use cases for
 * the mode and binds them. stopBurnIn runs on the main thread; in overlay mode it takes the
 * encoder under lock and either finishes or discards the output. State is shared through
 * stateHolder (VideoRecording, SavingState, VideoFailed) and messageState, and sessionId changes
 * on every provider request and release.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import androidx.lifecycle.LifecycleRegistry;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Size;
import android.view.Display;

import com.ecupulse.app.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Records camera video into Movies/EcuPulse, either through CameraX video capture
 *  (standard mode) or through a burn-in encoder that draws the overlay (overlay mode). */
public final class BurnInRecorder {
    public final Application application;
    public final ConnectionManager settingsRepository;
    public final RuleEngine config;
    public final WotLogRecorder prefs;
    /**
     * All background work runs in this scope: the start-up task, frame and chapter jobs, and
     * chapter writes; it is built on the default dispatcher in the constructor.
     */
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ServiceScope stateSetter;
    public final ServiceScope messageSetter;

    /**
     * Overlay text slots; startBurnIn resets the top, bottom and status ones to empty, but not
     * overlayMessage.
     */
    public final AtomicReference<String> overlayTop = new AtomicReference<>("");
    public final AtomicReference<String> overlayBottom = new AtomicReference<>("");
    public final AtomicReference<String> overlayStatus = new AtomicReference<>("");
    public final AtomicReference<String> overlayMessage = new AtomicReference<>(null);
    /**
     * Reset to zero at each startBurnIn.
     */
    public final AtomicLong frameCount = new AtomicLong(0L);

    /** Guards the hand-over of the burn-in encoder when recording stops. */
    public final Object lock = new Object();

    /**
     * Supplied by the caller; holds VideoRecording while recording, SavingState during a stop, and
     * VideoFailed after a failed or empty session.
     */
    public final MutableStateFlow stateHolder;
    /**
     * User-facing message, null when none; startBurnIn clears it once all checks pass, and the
     * stop paths keep any message already set instead of overwriting it.
     */
    public final MutableStateFlow messageState;
    public final Executor mainExecutor;

    /**
     * Set by stopBurnIn and makes isRecording false; startBurnIn clears it, and so does the end of
     * the standard-mode path that had no active recording.
     */
    public volatile boolean stopping;
    public final AtomicReference<String> deviceName = new AtomicReference<>("");
    public volatile String selectedDevice;
    /**
     * Incremented by both initCameraProvider and releaseCamera, so the id stored by an earlier
     * provider request no longer equals the current one.
     */
    public long sessionId;
    /**
     * A non-null value lets initCameraProvider proceed even while not recording; releaseCamera
     * clears it.
     */
    public CameraPreviewView pendingUseCase;
    public VideoCapture videoCapture;
    public ImageAnalysis imageAnalysis;
    public PreviewUseCase preview;
    public ExecutorService cameraExecutor;
    public ProcessCameraProvider cameraProvider;
    public LifecycleOwnerImpl lifecycleOwner;
    public volatile boolean frameInFlight;
    /**
     * True from the provider request in initCameraProvider until releaseCamera; it blocks a second
     * request and makes getRecordingLocked true.
     */
    public boolean binding;
    /**
     * Gate for both startBurnIn and initCameraProvider; neither does anything while it is false.
     */
    public volatile boolean ready;
    /**
     * Computed in startBurnIn from the audio preference and the microphone permission, then read
     * once by createBurnInSession.
     */
    public volatile boolean audioEnabled;
    public volatile DisplayUnits overlayOptions = DisplayUnits.DEFAULT;

    /**
     * Private video file for the encoder; createBurnInSession returns null while it is null, and
     * stopBurnIn clears it in overlay mode.
     */
    public File outputFile;
    public Uri outputUri;
    public Recording activeRecording;
    /** Upper-cased labels of every chapter added during the session. */
    public final Set<String> uniqueLabels =
            Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Non-null only between startBurnIn and a stop or failure; addChapter does nothing while it is
     * null.
     */
    public File chapterFile;
    /**
     * Wall-clock millis at start, also passed to VideoRecording and to each chapter write.
     */
    public long startTime;
    public Job chapterJob;

    public Job frameJob;
    /** Created once the camera delivers its first frame. */
    public volatile OverlayVideoEncoder burnInSession;

    /**
     * Empty until startBurnIn stores its non-empty argument here.
     */
    public List bindings;
    /**
     * Exactly the list last passed to bindUseCases; releaseCamera unbinds these and resets it to
     * empty.
     */
    public List boundUseCases;

    public BurnInRecorder(Application application,
                          ConnectionManager settingsRepository,
                          RuleEngine config,
                          WotLogRecorder prefs,
                          MutableStateFlow stateHolder) {
        this.application = application;
        this.settingsRepository = settingsRepository;
        this.config = config;
        this.prefs = prefs;
        CoroutineContext combined = Dispatchers.getDefault();
        scope = MathUtil.createScope(EcuPulseUtils.withDispatcher(combined, EcuPulseUtils.newBuilder()));
        mainExecutor = AppUtils2.getMainExecutor(application);
        this.stateHolder = stateHolder;
        this.stateSetter = new ServiceScope(stateHolder);
        this.messageState = AppUtils2.wrapNullable(null);
        this.messageSetter = new ServiceScope(messageState);
        // Empty lists rather than null, so releaseCamera's isEmpty check works before anything has
        // been bound.
        bindings = EmptyLists.EMPTY;
        boundUseCases = EmptyLists.EMPTY;
        // Launches a RecorderTask with selector 0; the returned job is not stored, so start and
        // stop never cancel it, unlike the frame and chapter jobs.
        EcuPulseUtils.startCoroutineDeferred(scope, null, null, new RecorderTask(this, null, 0), 3);
    }

    /** Formats elapsed milliseconds as mm:ss.t. */
    public static final String formatElapsed(BurnInRecorder recorder, long millis) {
        // Negative input clamps to zero; minutes are not capped, e.g. 125430 ms gives 2, 125 % 60
        // = 5 and 1254 % 10 = 4, so "02:05.4", and 3600000 ms gives "60:00.0".
        long ms = Math.max(0L, millis);
        return String.format("%02d:%02d.%d", ms / 60000L, (ms / 1000L) % 60, (ms / 100L) % 10);
    }

    public final void addChapter(String label) {
        File chapters = chapterFile;
        // Chapters are only taken while a session owns a chapter file.
        if (chapters == null) return;

        // The session start timestamp, not an elapsed span, is what the write task receives.
        long elapsed = startTime;
        // Upper-casing with Locale.ROOT makes "Launch" and "launch" one entry; the synchronized
        // set lets concurrent callers add safely.
        uniqueLabels.add(label.toUpperCase(Locale.ROOT));
        // The file write is launched on the IO dispatcher, so addChapter returns before anything
        // is written.
        EcuPulseUtils.startCoroutineDeferred(scope, Dispatchers.getIO(), null, new ChapterWriteTask(chapters, this, elapsed, label, null), 2);
    }

    public final void bindLifecycle(CameraPreviewView useCase) {
        // Runs the task at once on the main thread, otherwise queues it there (see
        // runOnMainThread).
        runOnMainThread(new PreviewSurfaceTask(this, useCase));
    }

    /** Free bytes in the app's external files directory, or -1 if unknown. */
    public final long availableStorageBytes() {
        try {
            File directory = application.getExternalFilesDir(null);
            // Yields -1 when the external directory is unavailable; startBurnIn treats -1 as
            // unknown and does not refuse.
            String path = directory == null ? null : directory.getPath();
            return path == null ? -1L : new StatFs(path).getAvailableBytes();
        } catch (Exception ex) {
            return -1L;
        }
    }

    /** Creates the burn-in encoder for the given rotation. Returns null if no output file is available. */
    public final OverlayVideoEncoder createBurnInSession(int rotationDegrees) {
        File output = outputFile;
        if (output == null) return null;
        // A quarter turn swaps the encoder size, e.g. 90 or 270 give 720x1280, and 0 or 180 give
        // 1280x720; -90 % 180 is -90, so -90 also gives portrait.
        boolean quarterTurn = rotationDegrees % 180 != 0;
        int encoderWidth = quarterTurn ? 720 : 1280;
        int encoderHeight = quarterTurn ? 1280 : 720;
        Typeface typeface = null;
        // If the font fails to load, typeface stays null and the encoder receives null.
        try {
            typeface = FontLoader.load(application, R.font.chivo_mono);
        } catch (Exception ignored) {}
        OverlayVideoEncoder session = new OverlayVideoEncoder(output, encoderWidth, encoderHeight, rotationDegrees, typeface);
        // Read once, so the encoder's hasAudio and the flag posted to its video handler always
        // agree.
        boolean withAudio = audioEnabled;
        CallbackRouter frameCallback = new CallbackRouter(this, 19, session);
        session.hasAudio = withAudio;
        session.listener = frameCallback;
        // Queued on the encoder's own video handler with the audio flag, rather than run on the
        // calling thread.
        session.videoHandler.post(new ActionRunnable(3, session, withAudio));
        FileLogger.log(LogCategory.VIDEO, "burn-in start: rot=" + rotationDegrees + " enc=" + encoderWidth + "x" + encoderHeight);
        return session;
    }

    /** While a recording stops or the camera binds, no new recording starts. */
    public final boolean getRecordingLocked() {
        // binding stays true until releaseCamera, so a failed provider request keeps new starts
        // locked until the camera is released.
        return stopping || binding;
    }

    /** Shows [name] as the input device and uses it from the next recording on. */
    public final void selectDevice(String name) {
        selectedDevice = name;
        FileLogger.log(LogCategory.VIDEO, "input device: " + name);
    }

    public final boolean isRecording() {
        // Once stopBurnIn sets stopping, a session still in VideoRecording no longer counts as
        // recording.
        return !stopping && stateHolder.getValue() instanceof VideoRecording;
    }

    /** Builds the use cases for the current mode, binds them and, in standard mode, starts the recording. */
    public final void bindCamera() {
        Object value = stateHolder.getValue();
        VideoRecording current = value instanceof VideoRecording ? (VideoRecording) value : null;
        // mode is null when not recording, so neither capture use case is built and only existing
        // ones are rebound.
        SessionState mode = current == null ? null : current.mode;
        // Built once per camera lifetime; releaseCamera nulls imageAnalysis, so the next bind
        // rebuilds it on a fresh executor.
        if (mode == SessionState.OVERLAY && imageAnalysis == null) {
            // A single worker runs the analyzer; the previous one is stopped first.
            if (cameraExecutor != null) cameraExecutor.shutdownNow();
            ExecutorService captureExecutor = Executors.newSingleThreadExecutor();
            cameraExecutor = captureExecutor;
            UseCaseConfigBuilder builder = new UseCaseConfigBuilder(0);
            // Format and queue-depth options are written into the mutable config before it is
            // frozen into an ImageAnalysisConfig.
            builder.mutableConfig.insert(ImageAnalysisConfig.OPTION_FORMAT, 0);
            builder.mutableConfig.insert(ImageAnalysisConfig.OPTION_DEPTH, 2);
            // 1280x720 matches the landscape encoder size that createBurnInSession picks.
            TargetResolution targetResolution = new TargetResolution(new Size(1280, 720));
            ResolutionPreference resolutionPreference = new ResolutionPreference(AspectRatioPreference.PREFERRED, targetResolution);
            builder.mutableConfig.insert(CharacteristicsReader.OPTION_RESOLUTION, resolutionPreference);
            ImageAnalysisConfig cfg = new ImageAnalysisConfig(ImmutableOptions.from(builder.mutableConfig));
            CharacteristicsReader.attachConfig(cfg);
            ImageAnalysis analysis = new ImageAnalysis(cfg);
            Object displaySvc = application.getSystemService("display");
            DisplayManager displayManager = displaySvc instanceof DisplayManager ? (DisplayManager) displaySvc : null;
            // Uses display 0; without a display service or display, rotation defaults to 0.
            Display display0 = displayManager == null ? null : displayManager.getDisplay(0);
            int displayRotation = display0 == null ? 0 : display0.getRotation();
            if (analysis.isRotationSupported(displayRotation)) {
                analysis.refreshTarget();
            }
            CompletionListener analyzerCallback = new CompletionListener(15, this);
            // Under the analysis lock, an existing inner analyzer is pointed at a forwarding
            // adapter on captureExecutor; the pipeline is started only the first time a listener
            // is installed, and the executor and listener fields are replaced every time.
            synchronized (analysis.lock) {
                ImageAnalyzer analyzer = analysis.analyzer;
                if (analyzer != null) {
                    CallbackAdapter forward = new CallbackAdapter(25, analyzerCallback);
                    synchronized (analyzer.analyzerLock) {
                        analyzer.analyzer = forward;
                        analyzer.executor = captureExecutor;
                    }
                }
                if (analysis.listener == null) {
                    // state is set to 1 before startPipeline runs, so the pipeline starts with
                    // that value already in place.
                    analysis.state = 1;
                    analysis.startPipeline();
                }
                analysis.executor = captureExecutor;
                analysis.listener = analyzerCallback;
            }
            imageAnalysis = analysis;
        }
        // Like analysis, the capture use case is built only once until releaseCamera clears it.
        if (mode == SessionState.STANDARD && videoCapture == null) {
            // Quality HIGH is tried first, then LOW, with a fallback rule anchored at HIGH.
            List<QualityLevel> preference = ListUtils.listOfArray(new QualityLevel[]{QualityLevel.HIGH, QualityLevel.LOW});
            QualitySelector selector = QualitySelector.from(preference, new RuleStrategy(QualityLevel.HIGH, 1));
            Checks encoderFactory = CameraController.DEFAULT_ENCODER_FACTORY;
            Checks outputFactory = CameraController.DEFAULT_OUTPUT_FACTORY;
            Checks surfaceFactory = CameraController.DEFAULT_SURFACE_FACTORY;
            MediaSpec baseMediaSpec = CameraController.DEFAULT_MEDIA_SPEC;
            // Every part of the default media spec except the quality selector is carried over:
            // aspect ratio, MIME type, audio spec and output format.
            VideoSpec baseVideoSpec = baseMediaSpec.videoSpec;
            AudioSpec baseAudioSpec = baseMediaSpec.audioSpec;
            int baseOutputFormat = baseMediaSpec.outputFormat;
            int aspectRatio = baseVideoSpec.aspectRatio;
            String baseMimeType = baseVideoSpec.mimeType;
            VideoSpec videoSpec = new VideoSpec(selector, aspectRatio, baseMimeType);
            MediaSpec mediaSpec = new MediaSpec(videoSpec, baseAudioSpec, baseOutputFormat);
            CameraController controller = new CameraController(mediaSpec, encoderFactory, encoderFactory, outputFactory, surfaceFactory);
            UseCaseConfigBuilder builder2 = new UseCaseConfigBuilder(controller);
            Object displaySvc2 = application.getSystemService("display");
            DisplayManager displayManager2 = displaySvc2 instanceof DisplayManager ? (DisplayManager) displaySvc2 : null;
            Display display02 = displayManager2 == null ? null : displayManager2.getDisplay(0);
            int displayRotation2 = display02 == null ? 0 : display02.getRotation();
            // Target rotation is taken from display 0, defaulting to 0 as in the analysis branch.
            builder2.mutableConfig.insert(CharacteristicsReader.ROTATION, displayRotation2);
            VideoCaptureConfig cfg2 = new VideoCaptureConfig(ImmutableOptions.from(builder2.mutableConfig));
            videoCapture = new VideoCapture(cfg2);
        }
        // Without both a provider and a lifecycle owner, the use cases stay built but unbound and
        // the method returns silently.
        ProcessCameraProvider provider = cameraProvider;
        if (provider != null) {
            LifecycleOwnerImpl owner = lifecycleOwner;
            if (owner != null) {
                // Order is analysis, capture, preview; absent ones are skipped, so an empty list
                // means nothing to bind.
                List useCases = ListUtils.newList();
                ImageAnalysis currentAnalysis = imageAnalysis;
                if (currentAnalysis != null) {
                    useCases.add(currentAnalysis);
                }
                VideoCapture currentCapture = videoCapture;
                if (currentCapture != null) {
                    useCases.add(currentCapture);
                }
                PreviewUseCase currentPreview = preview;
                if (currentPreview != null) {
                    useCases.add(currentPreview);
                }
                List specificUseCases = ListUtils.copyOf(useCases);
                if (!specificUseCases.isEmpty()) {
                    try {
                        if (!specificUseCases.isEmpty()) {
                            // Binds all use cases unless every one of them is already bound to a camera.
                            ListIterator iterator = specificUseCases.listIterator(0);
                            candidates:
                            while (iterator.hasNext()) {
                                // E.g. with preview already bound and analysis new, analysis comes
                                // first, is found on no camera, and triggers binding of the whole
                                // list.
                                Endpoint useCase = (Endpoint) iterator.next();
                                RegistrationStore registry = (RegistrationStore) provider.manager.registry;
                                for (Object camera : registry.getCameras()) {
                                    if (((BoundCamera) camera).isBound(useCase)) {
                                        continue candidates;
                                    }
                                }
                                // The whole list is bound with the default selector, including use
                                // cases already bound.
                                CameraSelector selector = CameraSelector.DEFAULT_SELECTOR;
                                Endpoint[] endpointArr = (Endpoint[]) specificUseCases.toArray(new Endpoint[0]);
                                provider.bindUseCases(owner, selector, Arrays.copyOf(endpointArr, endpointArr.length));
                                boundUseCases = specificUseCases;
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        // On a bind failure during recording, stopBurnIn handles the cleanup;
                        // otherwise only the camera is released.
                        messageState.setValue("CAMERA NOT AVAILABLE");
                        if (isRecording()) {
                            stopBurnIn();
                            return;
                        }
                        releaseCamera();
                        return;
                    }
                    // A standard recording is started once: only when none is active and stop has
                    // not begun.
                    if (mode == SessionState.STANDARD && activeRecording == null && isRecording()) {
                        VideoCapture activeCapture = videoCapture;
                        if (activeCapture != null) {
                            ContentValues contentValues = new ContentValues();
                            // VideoRecording holds the name without extension, so ".mp4" is
                            // appended here.
                            contentValues.put("_display_name", current.displayName + ".mp4");
                            contentValues.put("relative_path", "Movies/EcuPulse");
                            Context context = this.application;
                            ContentResolver contentResolver = context.getContentResolver();
                            Uri localUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            CollectionUtils.requireNonNull(contentResolver, "Content resolver can't be null.");
                            CollectionUtils.requireNonNull(localUri, "Collection Uri can't be null.");
                            if (OutputFactory.DEFAULT == null) {
                                Checks.failNull("Null contentValues");
                                return;
                            }
                            MediaStoreOutputOptions mediaStoreOutputOptions = new MediaStoreOutputOptions(0L, 0L, contentResolver, contentValues);
                            OutputFactory outputOptions = new OutputFactory(mediaStoreOutputOptions);
                            // The audio decision is recomputed here with the same preference and
                            // permission test that startBurnIn uses.
                            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("overlay_config", 0);
                            boolean enableAudio = sharedPreferences.getBoolean("record_audio_with_video", true)
                                    && AppUtils2.checkPermissionStatus(context, "android.permission.RECORD_AUDIO") == 0;
                            try {
                                CameraController capture = (CameraController) activeCapture.getController();
                                PendingRecording pending = new PendingRecording(context, capture, outputOptions);
                                if (enableAudio) {
                                    int permission = FlowUtils.checkPermission((Context) pending.context, "android.permission.RECORD_AUDIO");
                                    // -1 is the platform's permission-denied value, which aborts
                                    // into the failure branch below.
                                    if (permission == -1) {
                                        throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
                                    }
                                    MediaSpec currentSpec = (MediaSpec) CameraController.currentValue(capture.mediaSpecState);
                                    Objects.requireNonNull(currentSpec.audioSpec);
                                    pending.audioEnabled = true;
                                }
                                // Recording events are delivered on the main executor; returning
                                // here skips nothing, since this is the last step.
                                activeRecording = pending.start(mainExecutor, new RecordingListener(this, current));
                                return;
                            } catch (Exception ex2) {
                                // Start failure undoes the session: cancels the chapter job,
                                // releases the camera, deletes the chapter file and publishes
                                // VideoFailed with the message.
                                activeRecording = null;
                                Job chapterJob = this.chapterJob;
                                if (chapterJob != null) chapterJob.cancel(null);

                                this.chapterJob = null;
                                releaseCamera();
                                File chapters = this.chapterFile;
                                if (chapters != null) chapters.delete();

                                this.chapterFile = null;
                                messageState.setValue("RECORDING FAILED · CHECK CAMERA, MICROPHONE AND FREE STORAGE");
                                stateHolder.setValue(new VideoFailed("RECORDING FAILED · CHECK CAMERA, MICROPHONE AND FREE STORAGE"));
                                return;
                            }
                        } else {
                            CodeSwitcher.throwIllegalState("Required value was null.");
                            return;
                        }
                    }
                }
            }
        }
    }

    public final void releaseCamera() {
        // Makes any id captured by an earlier initCameraProvider call stale.
        sessionId += 1L;
        // Clearing binding allows initCameraProvider to issue a fresh provider request.
        binding = false;
        try {
            if (!boundUseCases.isEmpty() && cameraProvider != null) {
                Endpoint[] endpointArr = (Endpoint[]) boundUseCases.toArray(new Endpoint[0]);
                // Unbind errors are swallowed so the rest of the teardown always runs.
                cameraProvider.unbind(Arrays.copyOf(endpointArr, endpointArr.length));
            }
        } catch (Exception ignored) {}
        LifecycleOwnerImpl owner = lifecycleOwner;
        if (owner != null) {
            LifecycleRegistry registry = owner.lifecycleRegistry;
            // Moves the owner's lifecycle to DESTROYED before the reference is dropped.
            registry.setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED);
        }
        lifecycleOwner = null;
        preview = null;
        pendingUseCase = null;
        imageAnalysis = null;
        videoCapture = null;
        boundUseCases = EmptyLists.EMPTY;
        // A null provider makes the next initCameraProvider request a new one instead of binding
        // directly.
        cameraProvider = null;
        // shutdownNow interrupts an analyzer task that is still running.
        ExecutorService toShutdown = cameraExecutor;
        if (toShutdown != null) toShutdown.shutdownNow();

        cameraExecutor = null;
    }

    public final void runOnMainThread(ValueSupplier block) {
        // On the main thread the block runs synchronously, so stopBurnIn's release has finished
        // before its next line.
        if (Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            block.get();
            return;
        }

        // Off the main thread the block is queued and this returns before it runs.
        mainExecutor.execute(new ActionRunnable2(block, 2));
    }

    public final void startBurnIn(List bindings) {
        LogCategory video = LogCategory.VIDEO;
        // MediaStore's relative_path and is_pending columns used below need API 29.
        if (Build.VERSION.SDK_INT < 29) {
            messageState.setValue("VIDEO NEEDS ANDROID 10 OR NEWER");
            return;
        }

        if (!ready) {
            messageState.setValue("OPEN ECUPULSE TO RECORD VIDEO");
            return;
        }

        // A second start while recording is ignored without a message; the same holds for empty
        // bindings below.
        if (isRecording()) return;

        if (stateHolder.getValue() instanceof SavingState) {
            messageState.setValue("VIDEO IS STILL SAVING · WAIT BEFORE RECORDING AGAIN");
            return;
        }

        if (bindings.isEmpty()) return;

        if (AppUtils2.checkPermissionStatus(application, "android.permission.CAMERA") != 0) {
            FileLogger.log(video, "burn-in refused: no camera permission");
            messageState.setValue("CAMERA PERMISSION REQUIRED");
            return;
        }

        long availableBytes = availableStorageBytes();
        // -1 (unknown) passes; 524288000 is 500 × 1048576, e.g. 300000000 bytes gives 300000000 /
        // 1048576 = 286, reported as "286 MB FREE".
        if (0L <= availableBytes && availableBytes < 524288000L) {
            long availableMegabytes = availableBytes / 1_048_576L;
            FileLogger.log(video, "burn-in refused: " + availableMegabytes + "MB free < 500MB floor");
            messageState.setValue("STORAGE LOW — " + availableMegabytes + " MB FREE, NEED 500 MB");
            return;
        }

        messageState.setValue(null);
        this.bindings = bindings;

        // Unknown unit indexes fall back to imperial.
        boolean isMetric = CollectionUtils2.valueOfIndex(application.getApplicationContext().getSharedPreferences("obd_units", 0).getInt("obd_units", 1), UnitSystem.ENTRIES) == UnitSystem.METRIC;
        // The metric flag fills the first three fields; the fourth comes from the lambda
        // preference, default false.
        overlayOptions = new DisplayUnits(isMetric, isMetric, isMetric, application.getApplicationContext().getSharedPreferences("ember_setup", 0).getBoolean("afr_as_lambda", false));
        overlayTop.set("");
        overlayBottom.set("");
        overlayStatus.set("");
        uniqueLabels.clear();
        frameCount.set(0L);

        String baseName = "EcuPulse_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(System.currentTimeMillis()) + ".mp4";
        // The name without extension is used for the VideoRecording display name and the chapter
        // file name.
        String baseNameWithoutExtension = StringUtils.stripSuffix(baseName, ".mp4");
        // Encoder output goes to this private file; the MediaStore entry below is a separate
        // destination.
        File videoFile = new File(application.getExternalFilesDir(null), baseName);

        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", baseName);
        contentValues.put("relative_path", "Movies/EcuPulse");
        // is_pending 1 keeps the new entry hidden from other apps while it is being written.
        contentValues.put("is_pending", 1);

        Uri outputUri;
        try {
            outputUri = application.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null Uri is turned into an exception so both failure kinds share the same message
            // and VideoFailed state.
            if (outputUri == null) throw new IOException("Video destination unavailable");
        } catch (Exception ex) {
            messageState.setValue("CANNOT CREATE VIDEO · CHECK FREE STORAGE");
            stateHolder.setValue(new VideoFailed((String) messageState.getValue()));
            return;
        }

        // Clears any encoder left from a previous session before the new one can be created.
        burnInSession = null;
        audioEnabled = application.getApplicationContext().getSharedPreferences("overlay_config", 0).getBoolean("record_audio_with_video", true) && AppUtils2.checkPermissionStatus(application, "android.permission.RECORD_AUDIO") == 0;
        outputFile = videoFile;
        this.outputUri = outputUri;

        File writerOutputDirectory = application.getExternalFilesDir(null);
        String chapterFileName = baseNameWithoutExtension + ".chapters.txt";

        chapterFile = new File(writerOutputDirectory, chapterFileName);
        startTime = System.currentTimeMillis();

        // Reset before the state changes, so isRecording turns true together with the
        // VideoRecording.
        stopping = false;
        stateHolder.setValue(new VideoRecording(startTime, baseNameWithoutExtension, 12));
        FileLogger.log(video, "burn-in requested: " + baseName + " audio=" + audioEnabled);

        Job deferred = frameJob;

        // Earlier jobs are cancelled before being replaced, so each session has one frame job
        // (selector 2) and one chapter job (selector 1).
        if (deferred != null) deferred.cancel(null);

        frameJob = EcuPulseUtils.startCoroutineDeferred(scope, null, null, new RecorderTask(this, null, 2), 3);

        Job deferred2 = chapterJob;
        if (deferred2 != null) deferred2.cancel(null);

        chapterJob = EcuPulseUtils.startCoroutineDeferred(scope, null, null, new RecorderTask(this, null, 1), 3);

        // Runs last, after the state is VideoRecording, so its isRecording check passes.
        initCameraProvider();
    }

    /** Binds directly when the provider is ready, else requests it once per session. */
    public final void initCameraProvider() {
        if (!ready) return;

        // Continues when recording, or when a preview use case is waiting to be bound.
        if (!isRecording()) {
            if (pendingUseCase == null) return;
        }
        if (cameraProvider == null) {
            // binding ensures only one provider request until releaseCamera clears it; repeated
            // calls in between do nothing.
            if (!binding) {
                binding = true;
                // The incremented id is handed to ProviderReadyTask, so its callback can be
                // matched against sessionId.
                long storedSessionId = ++sessionId;
                Application application = this.application;
                ConnectionManager2 manager = ProcessCameraProvider.INSTANCE.manager;
                ListenableResult future;
                synchronized (manager.lock) {
                    // Registries are kept per device id (the context's device on API 34+, else 0)
                    // in a shared map, created on first use.
                    int deviceId = Build.VERSION.SDK_INT >= 34 ? application.getDeviceId() : 0;
                    LinkedHashMap map = CommandRegistry.entries;
                    RegistrationStore registry;
                    synchronized (map) {
                        Integer key = deviceId;
                        Object put = map.get(key);
                        if (put == null) {
                            put = new RegistrationStore();
                            map.put(key, put);
                        }
                        registry = (RegistrationStore) put;
                    }
                    manager.registry = registry;
                    future = (ChainedFuture) manager.initFuture;
                    // The initialization chain is built once and stored in manager.initFuture;
                    // later calls reuse it.
                    if (future == null) {
                        BindingHolder holder = new BindingHolder(application, null);
                        ListenableResult deferredResult = (ListenableResult) manager.configFuture;
                        ChainedFuture chained = deferredResult instanceof ChainedFuture ? (ChainedFuture) deferredResult : new ChainedFuture(deferredResult);
                        SwitchedCallback mapFunction = new SwitchedCallback(11, holder);
                        ResultFuture apply = AppUtils2.addCallback(chained, new CallbackAdapter(27, mapFunction), MathUtil.callbackExecutor());
                        SettingsSaveAction initAction = new SettingsSaveAction(manager, holder, application, 7);
                        CallbackAdapter asyncFunction = new CallbackAdapter(28, initAction);
                        CallbackExecutor executor = MathUtil.callbackExecutor();
                        ResultFuture apply2 = AppUtils2.addCallback(apply, new MultiAdapter(29, asyncFunction), executor);
                        manager.initFuture = apply2;
                        AppUtils2.addCompletionListener(apply2, new FileTarget(3, manager), MathUtil.callbackExecutor());
                        // The non-cancellation-propagating wrapper keeps a cancel on this caller's
                        // future from cancelling the shared initialization.
                        future = AppUtils2.nonCancellationPropagating(apply2);
                    }
                }
                ValueConverter provider = new ValueConverter(8);
                ProviderFunction function = new ProviderFunction(provider);
                CallbackExecutor executor = MathUtil.callbackExecutor();
                ResultFuture apply = AppUtils2.addCallback(future, new MultiAdapter(29, function), executor);
                Executor executor2 = mainExecutor;
                // The readiness callback runs on the main executor with the stored session id.
                apply.addListener(new ProviderReadyTask(storedSessionId, this, apply), executor2);
            }
        } else {
            // With a provider already present, the request is skipped and binding happens at once.
            bindCamera();
        }
    }

    public final void stopBurnIn() {
        if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            // Always moves to the main thread first, so camera fields are only touched there.
            mainExecutor.execute(new StopBurnInTask(this, 1));
            return;
        }

        Object value = stateHolder.getValue();
        VideoRecording recording = value instanceof VideoRecording ? (VideoRecording) value : null;
        // Nothing to stop unless the state is VideoRecording; after SavingState, repeated calls do
        // nothing.
        if (recording == null) return;

        // Overlay handling covers every mode other than STANDARD, including a null mode.
        if (recording.mode != SessionState.STANDARD)
        {
            OverlayVideoEncoder activeEncoder;
            // Under the lock only one caller sees isRecording true, sets stopping and takes the
            // encoder; a later call returns here.
            synchronized (lock) {
                if (!isRecording()) return;

                this.stopping = true;
                activeEncoder = this.burnInSession;
                this.burnInSession = null;
            }

            // Outputs are captured before the fields are cleared at the end of this branch.
            Uri completedUri = outputUri;
            File completedFile = outputFile;
            File completedChapterFile = chapterFile;

            Job encoderFrameJob = this.frameJob;
            if (encoderFrameJob != null) encoderFrameJob.cancel(null);

            this.frameJob = null;

            Job chapterWriterJob = this.chapterJob;
            if (chapterWriterJob != null) chapterWriterJob.cancel(null);

            this.chapterJob = null;
            // Already on the main thread, so the release runs before SavingState is published.
            runOnMainThread(() -> { releaseCamera(); return kotlin.Unit.INSTANCE; });
            stateHolder.setValue(SavingState.INSTANCE);

            // No encoder means no frame arrived: the pending MediaStore entry and both files are
            // removed and VideoFailed is published, keeping any earlier message.
            if (activeEncoder == null) {
                FileLogger.log(LogCategory.VIDEO, "burn-in stopped before first frame — discarding empty session");

                if (completedUri != null) {
                    try {
                        application.getContentResolver().delete(completedUri, null, null);
                    } catch (Exception ignored) {}
                }

                if (completedFile != null) completedFile.delete();
                if (completedChapterFile != null) completedChapterFile.delete();

                String currentMessage = (String) messageState.getValue();
                messageState.setValue(currentMessage == null ? "NO VIDEO SAVED · CAMERA DID NOT DELIVER A FRAME" : currentMessage);
                stateHolder.setValue(new VideoFailed((String) messageState.getValue()));
            } else {
                SettingsSaveAction finalTask =
                        new SettingsSaveAction(this, completedUri, activeEncoder, 11);

                // Flags are flipped before the stop chain is posted.
                activeEncoder.released.set(true);
                activeEncoder.running.set(false);

                // Starts empty and is shared by the chained stop tasks.
                AtomicReference mediaHandler = new AtomicReference<>(null);

                DispatchTask stopTask = new DispatchTask(activeEncoder, mediaHandler, finalTask, 20);
                // With audio the chain begins on the audio handler and wraps stopTask; without
                // audio it begins on the video handler; finalTask is passed in last either way.
                if (activeEncoder.hasAudio) {
                    activeEncoder.audioHandler.post(new DispatchTask(activeEncoder, mediaHandler, stopTask, 21));
                } else {
                    activeEncoder.videoHandler.post(new DispatchTask6(activeEncoder, 26, stopTask));
                }
            }

            // Fields are cleared while stopping stays true, so isRecording stays false until the
            // next start.
            this.burnInSession = null;
            this.outputUri = null;
            this.outputFile = null;
            this.chapterFile = null;
            return;
        }

        // Standard mode uses stopping alone to ignore repeated stops.
        if (stopping) return;

        stopping = true;
        stateHolder.setValue(SavingState.INSTANCE);

        final Recording capturedRecording = activeRecording;
        if (capturedRecording != null) {
            // Closing the active recording is all this path does; state stays SavingState and
            // stopping stays true.
            capturedRecording.close();
            return;
        }

        // Reached when no recording ever started: the session is undone, VideoFailed is published
        // and stopping is cleared so a new start is allowed.
        Job finalChapterJob = chapterJob;
        if (finalChapterJob != null) finalChapterJob.cancel(null);

        chapterJob = null;
        releaseCamera();

        File finalChapterFile = chapterFile;
        if (finalChapterFile != null) finalChapterFile.delete();

        chapterFile = null;

        String finalErrorMessage = (String) messageState.getValue();
        if (finalErrorMessage == null) {
            finalErrorMessage = "NO VIDEO SAVED · CAMERA DID NOT DELIVER A FRAME";
        }

        messageState.setValue(finalErrorMessage);
        stateHolder.setValue(new VideoFailed(finalErrorMessage));
        stopping = false;
    }
}
