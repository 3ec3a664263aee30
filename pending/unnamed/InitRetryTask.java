/*
 * Runs camera initialization with retries, in one of two roles picked by kind. A kind 0 task makes
 * one attempt on its executor: it builds the camera factory, surface manager, use-case adapter
 * provider and closeable registry, stores them on the shared BindingHolder, sets its state to 4
 * and completes the InitCompleter with null. When a step throws, the holder's retry policy decides
 * what happens next. On a retry, a kind 1 task is posted to the holder's scheduler handler after
 * the policy's delay; that task increments attempt and hands a new kind 0 task back to the
 * executor. Otherwise the state becomes 3 and the completer is finished; state writes hold the
 * holder's lock, and startTime is carried unchanged across every attempt.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Trace;

import androidx.camera.core.CameraUseCaseAdapterProviderImpl;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.internal.StreamSpecsCalculatorImpl;

import java.util.Set;
import java.util.concurrent.Executor;

public final class InitRetryTask implements Runnable {
    public final BindingHolder controller;
    public final Executor executor;
    public final long startTime;
    public final int attempt;
    public final Context context;
    public final InitCompleter callback;
    /**
     * 0 runs an initialization attempt and 1 schedules the next one; only the constructors set it,
     * distinguished by their parameter order.
     */
    public final int kind;

    /**
     * Builds a kind 0 task, which makes attempt number attempt when run.
     */
    public InitRetryTask(BindingHolder controller, Context context, Executor executor, int attempt, InitCompleter callback, long startTime) {
        this.kind = 0;
        this.controller = controller;
        this.context = context;
        this.executor = executor;
        this.attempt = attempt;
        this.callback = callback;
        this.startTime = startTime;
    }

    /**
     * Builds a kind 1 task; attempt here is the one that just failed, and run adds one before
     * resubmitting.
     */
    public InitRetryTask(BindingHolder cameraLifecycleController, Executor executor, long startTime, int attempt, Context context, InitCompleter callback) {
        this.kind = 1;
        this.controller = cameraLifecycleController;
        this.executor = executor;
        this.startTime = startTime;
        this.attempt = attempt;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BindingHolder cameraLifecycleController = this.controller;
                Context context = this.context;
                Executor executor = this.executor;
                int attempt = this.attempt;
                InitCompleter completer = this.callback;
                long startTime = this.startTime;
                // Every exit of this branch ends the trace section in the finally block, including
                // an Error that escapes the catch.
                Trace.beginSection("CX:initAndRetryRecursively");
                try {
                    FactoryProvider cameraFactoryProvider = cameraLifecycleController.config.getCameraFactoryProvider();
                    // Missing factory, use-case config or surface manager providers are thrown as
                    // CameraInitException, so they go through the same retry policy as any other
                    // failure below.
                    if (cameraFactoryProvider == null) {
                        throw new CameraInitException(new IllegalArgumentException("Invalid app configuration provided. Missing CameraFactory."));
                    }
                    Executor cameraExecutor = cameraLifecycleController.cameraExecutor;
                    Handler scheduleHandler = cameraLifecycleController.schedulerHandler;
                    CameraThreadConfig cameraThreadConfig = new CameraThreadConfig(cameraExecutor, scheduleHandler);
                    CameraLimiter cameraClassNameFactory = cameraLifecycleController.config.getAvailableCamerasLimiter();
                    // getClass throws NullPointerException here if context is null, before any
                    // state is stored on the holder.
                    context.getClass();
                    CameraPresenceMonitor contextData = new CameraPresenceMonitor(context, cameraClassNameFactory);
                    long cameraProviderInitRetryTimeoutInMillis = cameraLifecycleController.config.getCameraOpenRetryMaxTimeout();
                    if (cameraLifecycleController.config.getUseCaseConfigFactoryProvider() == null) {
                        throw new CameraInitException(new IllegalArgumentException("Invalid app configuration provided. Missing UseCaseConfigFactory."));
                    }
                    UseCaseConfigSource useCaseConfigFactory = new UseCaseConfigSource(context);
                    // The use-case config source and stream spec calculator are stored before the
                    // factory is created, because the factory receives the calculator.
                    cameraLifecycleController.useCaseConfigSource = useCaseConfigFactory;
                    StreamSpecsCalculatorImpl extractorOutput = new StreamSpecsCalculatorImpl(useCaseConfigFactory);
                    cameraLifecycleController.configHolder = extractorOutput;
                    cameraLifecycleController.cameraFactory = cameraFactoryProvider.create(context, cameraThreadConfig, cameraClassNameFactory, cameraProviderInitRetryTimeoutInMillis, cameraLifecycleController.config, extractorOutput);
                    if (cameraLifecycleController.config.getDeviceSurfaceManagerProvider() == null) {
                        throw new CameraInitException(new IllegalArgumentException("Invalid app configuration provided. Missing CameraDeviceSurfaceManager."));
                    }
                    RequestSource cameraDeviceSurfaceManager = (RequestSource) ((SynchronizedLazy) cameraLifecycleController.cameraFactory.lazySurfaceManager).getValue();
                    Set availableCamerasLimiter = cameraLifecycleController.cameraFactory.getAvailableCameraIds();
                    DeviceSurfaceManager surfaceManager = new DeviceSurfaceManager(context, cameraDeviceSurfaceManager, availableCamerasLimiter);
                    cameraLifecycleController.surfaceManager = surfaceManager;
                    // The calculator gets the surface manager only now, because the manager needs
                    // the camera ids that the factory reports, and the factory in turn needed the
                    // calculator.
                    cameraLifecycleController.configHolder.surfaceManager = surfaceManager;
                    if (executor instanceof FactoryAwareExecutor) {
                        ((FactoryAwareExecutor) executor).init(cameraLifecycleController.cameraFactory);
                    }
                    // The repository is filled from the factory first; the adapter attaches to it
                    // and the loop below reaches only the cameras it holds after this init.
                    cameraLifecycleController.cameraRepository.init(cameraLifecycleController.cameraFactory);
                    CameraDeviceAdapter cameraDeviceAdapter = (CameraDeviceAdapter) cameraLifecycleController.cameraFactory.deviceAdapter;
                    cameraDeviceAdapter.attach(cameraLifecycleController.cameraRepository);
                    cameraLifecycleController.adapterProvider = new CameraUseCaseAdapterProviderImpl(cameraLifecycleController.cameraRepository, cameraDeviceAdapter, cameraLifecycleController.useCaseConfigSource, cameraLifecycleController.configHolder);
                    for (Object camera : cameraLifecycleController.cameraRepository.getCameras()) {
                        ((CameraInternal) camera).getCameraInfoInternal().setCameraUseCaseAdapterProvider(cameraLifecycleController.adapterProvider);
                    }
                    cameraLifecycleController.resourceRegistry.initialize(contextData, cameraLifecycleController.cameraFactory, cameraLifecycleController.cameraRepository);
                    CloseableRegistry cameraCloseable = cameraLifecycleController.resourceRegistry;
                    DeviceSurfaceManager surfaceManager2 = cameraLifecycleController.surfaceManager;
                    cameraCloseable.getClass();
                    surfaceManager2.getClass();
                    cameraCloseable.closeables.add(surfaceManager2);
                    CloseableRegistry cameraCloseable2 = cameraLifecycleController.resourceRegistry;
                    CameraDeviceAdapter camera2DeviceSurfaceManager = (CameraDeviceAdapter) cameraLifecycleController.cameraFactory.deviceAdapter;
                    cameraCloseable2.getClass();
                    camera2DeviceSurfaceManager.getClass();
                    cameraCloseable2.closeables.add(camera2DeviceSurfaceManager);
                    contextData.start(cameraLifecycleController.cameraRepository);
                    // A success after at least one retry is still traced, with no failure
                    // attached.
                    if (attempt > 1) {
                        BindingHolder.traceAttempt(null);
                    }
                    synchronized (cameraLifecycleController.lock) {
                        cameraLifecycleController.state = 4;
                    }
                    completer.set(null);
                } catch (CameraCountException | CameraInitException | RuntimeException e) {
                    InitAttempt cameraInitParameters = new InitAttempt(startTime, e);
                    RetryDecision retryConfig = cameraLifecycleController.retryPolicy.decide(cameraInitParameters);
                    BindingHolder.traceAttempt(cameraInitParameters);
                    // The bound on attempt keeps the kind 1 task's attempt + 1 from overflowing.
                    if (retryConfig.shouldRetry && attempt < Integer.MAX_VALUE) {
                        SystemClock.elapsedRealtime();
                        Handler handler = cameraLifecycleController.schedulerHandler;
                        InitRetryTask retryTask = new InitRetryTask(cameraLifecycleController, executor, startTime, attempt, context, completer);
                        long delay = retryConfig.delayMillis;
                        // On API 28 and later the post goes through HandlerApi28; earlier versions
                        // send a Message whose callback is the task, tagged with a string token.
                        if (Build.VERSION.SDK_INT >= 28) {
                            HandlerApi28.postRetry(handler, retryTask, delay);
                        } else {
                            Message message = Message.obtain(handler, retryTask);
                            message.obj = "retry_token";
                            handler.sendMessageDelayed(message, delay);
                        }
                    } else {
                        synchronized (cameraLifecycleController.lock) {
                            cameraLifecycleController.state = 3;
                        }
                        // The policy may end retries yet report success: the state goes from 3 to
                        // 4 and the completer gets null.
                        if (retryConfig.completeWithoutFailure) {
                            synchronized (cameraLifecycleController.lock) {
                                cameraLifecycleController.state = 4;
                            }
                            completer.set(null);
                            // This return skips the registry shutdown below, which runs on the
                            // retry and failure paths.
                            return;
                        }
                        // A CameraCountException is reported as an unavailable-camera error
                        // listing the available cameras; a CameraInitException passes through as
                        // is, and anything else is wrapped in one.
                        if (e instanceof CameraCountException) {
                            completer.setException(new CameraInitException(new CameraUnavailableError("Device reporting less cameras than anticipated. On real devices: Retrying initialization might resolve temporary camera errors. On emulators: Ensure virtual camera configuration matches supported camera features as reported by PackageManager#hasSystemFeature. Available cameras: " + ((CameraCountException) e).availableCameras)));
                        } else if (e instanceof CameraInitException) {
                            completer.setException(e);
                        } else {
                            completer.setException(new CameraInitException(e));
                        }
                    }
                    cameraLifecycleController.resourceRegistry.shutdown();
                } finally {
                    Trace.endSection();
                }
                return;
            default:
                BindingHolder controller = this.controller;
                Executor executor2 = this.executor;
                long startTime2 = this.startTime;
                // Runs on the scheduler handler; adding one here is what advances the attempt
                // count between tries.
                int nextAttempt = this.attempt + 1;
                Context context2 = this.context;
                InitCompleter callback = this.callback;
                // Hands the new kind 0 task back to the original executor rather than running the
                // attempt here.
                executor2.execute(new InitRetryTask(controller, context2, executor2, nextAttempt, callback, startTime2));
                return;
        }
    }
}
