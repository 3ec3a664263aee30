/*
 * One class that serves many callback interfaces. The constructor stores the object each role
 * works on in target and fixes kind, which picks the branch in onFailure and onSuccess. Every
 * other method casts target to the type it needs, so an instance only works with the methods that
 * match what it was built with; any other method fails with ClassCastException. The roles include
 * future callbacks that release or shut down resources, scroll and fling control, child bound
 * reads for layout, camera preview surface setup, stream-configuration queries and a speed reader.
 * The speed reader overwrites target with the last accepted timestamp.
 */
package unnamed;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.util.Size;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DynamicDelegate implements Function1, FutureResolver, FutureCallback, DataFlow, DiagnosticsCallback,
        SurfaceProvider, ItemSource, ViewClickListener, ChildBoundsCallback, MenuCallback, FlingTarget {
    // Selects which of the behaviours below this instance provides.
    public final int kind;
    public Object target;

    /**
     * The flag is ignored and target stays null; readSpeed treats a null target as having no
     * previous timestamp.
     */
    public DynamicDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    public DynamicDelegate(View view) {
        this.kind = 20;
        // On API 30 and above the holder is a ViewHolderCompat with its view set explicitly; below
        // that it is a TypedHolder. Both are built with 16.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewHolderCompat viewHolderCompat = new ViewHolderCompat(16, view);
            viewHolderCompat.view = view;
            this.target = viewHolderCompat;
        } else {
            this.target = new TypedHolder(16, view);
        }
    }

    public DynamicDelegate(Context context) {
        this.kind = 0;
        // Points at DashRecorder/gopro under the external documents directory. If
        // getExternalFilesDir returns null, java.io.File ignores the null parent and the path
        // becomes the relative DashRecorder/gopro.
        this.target = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "DashRecorder"), "gopro");
    }

    public DynamicDelegate(ReferenceOwner owner) {
        this.kind = 29;
        // Held weakly, so this delegate does not keep the owner reachable.
        this.target = new WeakReference<>(owner);
    }

    public DynamicDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 19 gets an ArrayList, 23 an SsmProtocol and 24 a SynchronizedLazy. Any other kind gets a
     * LinkedHashMap in access order, so reads move entries to the end.
     */
    public DynamicDelegate(int kind) {
        this.kind = kind;
        if (kind == 19) {
            this.target = new ArrayList(9);
        } else if (kind != 23) {
            if (kind != 24) {
                this.target = new LinkedHashMap(0, 0.75f, true);
            } else {
                this.target = new SynchronizedLazy(new SystemClock2(this));
            }
        } else {
            this.target = new SsmProtocol();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        switch (this.kind) {
            case 1:
                ((FrameImage) this.target).close();
                return;
            case 3: {
                ConnectionHolder2 connectionHolder2 = (ConnectionHolder2) this.target;
                DispatchTask3 dispatchTask3 = new DispatchTask3(8, connectionHolder2);
                // Runs the task inline when already on the main thread. Otherwise it posts the
                // task and blocks the caller until the task counts down the latch.
                if (ListUtils.isMainThread()) {
                    dispatchTask3.run();
                } else {
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // checkState throws when post returns false, for example when the main looper
                    // is quitting.
                    androidx.core.util.Preconditions.checkState(new Handler(Looper.getMainLooper()).post(new DelayedTask(dispatchTask3, 8, countDownLatch)), "Unable to post to main thread");
                    try {
                        // The wait is capped at 30000 ms; a timeout becomes IllegalStateException,
                        // and an interruption is wrapped in ParcelException.
                        if (!countDownLatch.await(30000L, TimeUnit.MILLISECONDS)) {
                            throw new IllegalStateException("Timeout to wait main thread execution");
                        }
                    } catch (InterruptedException e) {
                        throw new ParcelException(e);
                    }
                }
                BindingHolder bindingHolder = (BindingHolder) connectionHolder2.instance;
                PendingFuture shutdownFuture;
                // With no bound instance there is nothing to shut down, so the result is an
                // already-successful future.
                if (bindingHolder != null) {
                    CameraConfig cameraConfig = bindingHolder.config;
                    CollectionUtils2.dispatch(cameraConfig.handle, new SignalSource(4, connectionHolder2));
                    BindingHolder bindingHolder2 = (BindingHolder) connectionHolder2.instance;
                    synchronized (bindingHolder2.lock) {
                        // Pending callbacks tagged "retry_token" are removed before the state
                        // changes, so no retry runs after shutdown begins.
                        bindingHolder2.handler.removeCallbacksAndMessages("retry_token");
                        // Ordinal 0 moves straight to state 5 and succeeds at once; ordinal 1
                        // throws. Ordinals 2 and 3 move to 5, shut down the executor and create a
                        // new future. Any other ordinal reuses the stored shutdownFuture.
                        int stateIndex = StringFormatter.ordinalOf(bindingHolder2.state);
                        if (stateIndex == 0) {
                            bindingHolder2.state = 5;
                            shutdownFuture = ImmediateFuture.SUCCESS;
                        } else if (stateIndex == 1) {
                            throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                        } else {
                            if (stateIndex == 2 || stateIndex == 3) {
                                bindingHolder2.state = 5;
                                BindingHolder.shutdownExecutor(bindingHolder2.executor);
                                bindingHolder2.shutdownFuture = ParcelWriter.getFuture(new CallbackAdapter(5, bindingHolder2));
                            }
                            shutdownFuture = bindingHolder2.shutdownFuture;
                        }
                    }
                } else {
                    shutdownFuture = ImmediateFuture.SUCCESS;
                }
                shutdownFuture.getClass();
                // Clears the init future, records the shutdown future and empties the camera map
                // and set in one locked step. Only then is the instance detached, outside the
                // lock.
                synchronized (connectionHolder2.lock) {
                    connectionHolder2.initFuture = null;
                    connectionHolder2.shutdownFuture = shutdownFuture;
                    ((HashMap) connectionHolder2.cameraMap).clear();
                    ((HashSet) connectionHolder2.cameraSet).clear();
                }
                connectionHolder2.setInstance(null, null);
                return;
            }
            case 16:
                String.format("An error occurred while attempting to release audio source: 0x%x", Integer.valueOf(((ActionHandler) this.target).hashCode()));
                return;
            default:
                ((Builder) this.target).release();
                return;
        }
    }

    public void addContribution(Object obj) {
        ArrayList list = (ArrayList) this.target;
        if (obj != null) {
            list.add(obj);
            return;
        }
        // A null contribution is rejected through failNull and is never added.
        Assertions.failNull("Set contributions cannot be null");
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (BaseLayoutParams) view.getLayoutParams();
        // Start edge is top minus the decor inset and top margin; for example, top 100, inset 8
        // and margin 4 give 88.
        return view.getTop() - ((BaseLayoutParams) view.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
    }

    @Override
    public Object attachCompleter(Outcome completer) {
        ListFuture listFuture = (ListFuture) this.target;
        androidx.core.util.Preconditions.checkState(listFuture.callback == null, "The result can only set once!");
        listFuture.callback = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public EngineAlertType invoke(Object event) {
        PullFlag rawEvent = (PullFlag) event;
        return rawEvent.type;
    }

    @Override
    public Object collect(DataSource collector, Continuation continuation) {
        Object result = ((DataFlow) this.target).collect(new ObdSessionCollector(6, collector), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public View getChildAt(int index) {
        return ((ScrollContainer) this.target).getChildAt(index);
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (BaseLayoutParams) view.getLayoutParams();
        // End edge is bottom plus the decor inset and bottom margin; for example, bottom 300,
        // inset 8 and margin 4 give 312.
        return view.getBottom() + ((BaseLayoutParams) view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public void onMenuModeChange(ControllerHandle menu) {
        Toolbar toolbar = (Toolbar) this.target;
        OverflowPresenter presenter = toolbar.mMenuView.presenter;
        // While the overflow menu is showing, providers are not asked to prepare the menu again.
        if (presenter != null && presenter.isOverflowShowing()) {
            return;
        }
        for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.mMenuHostHelper.providers) {
            entry.owner.prepareMenu();
        }
    }

    @Override
    public boolean onMenuItemSelected(ControllerHandle menu, MenuItem menuItem) {
        // Returns false, so a selected item is never consumed here.
        return false;
    }

    @Override
    public int getParentEnd() {
        ScrollContainer scrollContainer = (ScrollContainer) this.target;
        // The usable end is the container height minus its bottom padding.
        return scrollContainer.height - scrollContainer.getPaddingBottom();
    }

    @Override
    public int getParentStart() {
        return ((ScrollContainer) this.target).getPaddingTop();
    }

    @Override
    public boolean startFling(float velocity) {
        // A zero velocity returns false and leaves any running fling alone.
        if (velocity == 0.0f) {
            return false;
        }
        // Any running fling is aborted before the new one starts. The velocity is truncated to
        // int, so 1500.7 flings at 1500.
        stopFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public float getScrollFactor() {
        // Returns the negated scroll factor.
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1: {
                Void result = (Void) obj;
                return;
            }
            case 3: {
                Void result = (Void) obj;
                return;
            }
            case 16: {
                Void result = (Void) obj;
                String.format("Released audio source successfully: 0x%x", Integer.valueOf(((ActionHandler) this.target).hashCode()));
                return;
            }
            default: {
                NumberHandler handler = (NumberHandler) obj;
                return;
            }
        }
    }

    @Override
    public void onResultReceived(int code, Object data) {
        if (code == 6 || code == 7 || code == 8) {
            Throwable th = (Throwable) data;
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public Iterator iterator() {
        // Only works when target is Iterable, such as the ArrayList built for kind 19.
        return ((Iterable) this.target).iterator();
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // When called off the main thread, it re-posts itself to the main executor and returns, so
        // everything below runs on the main thread.
        if (!ListUtils.isMainThread()) {
            AppUtils2.getMainExecutor(((UseCase) this.target).getContext()).execute(new DispatchTask6(this, 29, surfaceRequest));
            return;
        }
        CameraInfo cameraInfo = surfaceRequest.camera;
        ((UseCase) this.target).currentCameraInfo = cameraInfo.getInfo();
        FocusArea focusArea = ((UseCase) this.target).focusArea;
        Rect intrinsicRect = cameraInfo.getInfo().getSensorRect();
        new Rational(intrinsicRect.width(), intrinsicRect.height());
        // The sensor rect is written under the focusArea lock.
        synchronized (focusArea) {
            focusArea.sensorRect = intrinsicRect;
        }
        surfaceRequest.setTransformationListener(AppUtils2.getMainExecutor(((UseCase) this.target).getContext()), new Disposable2(this, cameraInfo, surfaceRequest));
        UseCase useCaseC = (UseCase) this.target;
        SurfaceSink surfaceSinkB = useCaseC.implementation;
        SurfaceSource cameraPreview = useCaseC.implementationMode;
        // The current implementation is kept only if it is a PixelCopySurfaceProvider and a
        // texture view is not required. Otherwise a new one is built: a SyncPreview when a texture
        // view is needed, or a PixelCopySurfaceProvider when not.
        if (!(surfaceSinkB instanceof PixelCopySurfaceProvider) || UseCase.shouldUseTextureView(surfaceRequest, cameraPreview)) {
            UseCase useCase = (UseCase) this.target;
            boolean useTextureView = UseCase.shouldUseTextureView(surfaceRequest, useCase.implementationMode);
            UseCase useCase2 = (UseCase) this.target;
            ViewportTransform viewportTransform = useCase2.transform;
            SurfaceSink implementation;
            if (useTextureView) {
                SyncPreview syncPreview = new SyncPreview(useCase2, viewportTransform);
                implementation = syncPreview;
                syncPreview.surfaceReleased = false;
                syncPreview.frameCompleter = new AtomicReference<>();
            } else {
                implementation = new PixelCopySurfaceProvider(useCase2, viewportTransform);
            }
            useCase.implementation = implementation;
        }
        UseCase useCase3 = (UseCase) this.target;
        // The observer is stored in activeObserver before it is registered on the camera state
        // source and before the implementation receives the request.
        SurfaceState surfaceState = new SurfaceState(cameraInfo.getInfo(), useCase3.streamState, useCase3.implementation);
        ((UseCase) this.target).activeObserver.set(surfaceState);
        cameraInfo.getStateSource().addObserver(AppUtils2.getMainExecutor(((UseCase) this.target).getContext()), surfaceState);
        ((UseCase) this.target).implementation.onSurfaceRequested(surfaceRequest, new Disposable2(this, surfaceState, cameraInfo));
        UseCase useCase4 = (UseCase) this.target;
        // indexOfChild returns -1 only when the view is absent, so the child view is added at most
        // once.
        if (useCase4.indexOfChild(useCase4.childView) == -1) {
            UseCase useCase5 = (UseCase) this.target;
            useCase5.addView(useCase5.childView);
        }
    }

    @Override
    public void onClick(View view) {
        TourPager tourPager = (TourPager) view;
        TelemetryPayload telemetryPayload = (TelemetryPayload) this.target;
        // Goes back one page; for example, current item 3 moves to 2, and only while user input is
        // enabled on the pager.
        int currentItem = tourPager.getCurrentItem() - 1;
        TourPager tourPager2 = (TourPager) telemetryPayload.pager;
        if (tourPager2.userInputEnabled) {
            tourPager2.setCurrentItem(currentItem, true);
        }
    }

    @Override
    public void stopFling() {
        ((NestedScrollView) this.target).mScroller.abortAnimation();
    }

    public Integer[] getOutputFormats() {
        Integer[] integers = null;
        int[] outputFormats;
        try {
            StreamConfigurationMap map = (StreamConfigurationMap) this.target;
            if (map != null) {
                outputFormats = map.getOutputFormats();
            } else {
                outputFormats = null;
            }
        } catch (NullPointerException | IllegalArgumentException e) {
            outputFormats = null;
        }
        if (outputFormats != null) {
            integers = new Integer[outputFormats.length];
            int length = outputFormats.length;
            for (int index = 0; index < length; index++) {
                integers[index] = outputFormats[index];
            }
        }
        return integers;
    }

    public long getOutputMinFrameDuration(int format, Size size) {
        size.getClass();
        StreamConfigurationMap map = (StreamConfigurationMap) this.target;
        if (map != null) {
            return map.getOutputMinFrameDuration(format, size);
        }
        // Returns 0 when no map is held.
        return 0L;
    }

    public Size[] getOutputSizes(int format) {
        StreamConfigurationMap map = (StreamConfigurationMap) this.target;
        if (map != null) {
            return map.getOutputSizes(format);
        }
        // Returns null when no map is held.
        return null;
    }

    // Returns a new speed in km/h, or null when the reading is missing, unchanged or unusable.
    public SpeedSample readSpeed(SensorSnapshot snapshot, String key) {
        snapshot.getClass();
        key.getClass();
        Double value = snapshot.getValue(key);
        if (value != null) {
            double doubleValue = value;
            Long timestamp = snapshot.getTimestamp(key);
            if (timestamp != null) {
                long longValue = timestamp;
                Long lastTimestamp = (Long) this.target;
                // A reading whose timestamp equals the last accepted one is treated as unchanged
                // and returns null.
                if (lastTimestamp == null || longValue != lastTimestamp.longValue()) {
                    String unit = (String) snapshot.units.get(key);
                    // With no unit for the key, the reading is dropped unless snapshot.values is
                    // empty; in that case km/h is assumed.
                    if (unit == null) {
                        if (!snapshot.values.isEmpty()) {
                            return null;
                        }
                        unit = "km/h";
                    }
                    double speed = UnitConverter.convert(doubleValue, unit, "km/h");
                    // Rejects infinities and negative speeds, and NaN as well, because
                    // Math.abs(NaN) <= MAX_VALUE is false.
                    if (Math.abs(speed) <= Double.MAX_VALUE && !(speed < 0.0)) {
                        // Only accepted readings update the stored timestamp, so a rejected
                        // reading leaves the previous one in place.
                        this.target = timestamp;
                        return new SpeedSample(speed, longValue);
                    }
                }
            }
        }
        return null;
    }
}
