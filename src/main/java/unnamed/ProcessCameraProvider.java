package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Stand-in for the device camera behind the process-wide camera provider: the camera is a device and
 * is not rebuilt here. The device has the lenses in lensFacings (the back camera). Binding use cases
 * to one of them registers a camera for the lifecycle owner in the provider's registry; while that
 * owner is started, each bound image analysis gets a plain frame, one solid 1280x720 RGBA image,
 * about 30 times a second, handed to the analyzer its use case holds on the analyzer's executor (a
 * new frame once the last one is closed); a bound preview is asked for a surface of that size, and each
 * bound video capture whose recorder is recording (a started PendingRecording) gets the frame to encode.
 * Binding to a lens the device lacks fails with "No camera available", which BurnInRecorder reports as
 * CAMERA NOT AVAILABLE. Unbinding the use cases, or
 * destroying the owner, ends the frames. manager holds the provider's registry and its init future.
 */
public final class ProcessCameraProvider implements CameraProvider {
    public static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider(new ConnectionManager2());
    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 720;
    public final ConnectionManager2 manager;
    /** The lens facings (CameraSelector) of the device's cameras. */
    public final Set<Integer> lensFacings = new CopyOnWriteArraySet<>(Collections.singleton(CameraSelector.LENS_FACING_BACK));
    private ScheduledExecutorService frameClock;

    public ProcessCameraProvider(ConnectionManager2 manager) {
        this.manager = manager;
    }

    public final void bindUseCases(LifecycleOwnerImpl owner, CameraSelector selector, Endpoint... useCases) {
        if (!lensFacings.contains(selector.lensFacing)) {
            throw new IllegalArgumentException("No camera available for lens facing " + selector.lensFacing);
        }
        RegistrationStore registry = manager.registry;
        CameraKey key = new CameraKey(System.identityHashCode(owner), new PathFilter(Pattern.compile(String.valueOf(selector.lensFacing))));
        boolean added = false;
        synchronized (registry.lock) {
            Camera camera = (Camera) registry.cameras.get(key);
            if (camera == null) {
                camera = new Camera(owner);
                registry.cameras.put(key, camera);
                registry.registrations.put(key, new Registration(key));
                added = true;
            }
            camera.useCases.addAll(Arrays.asList(useCases));
        }
        // The owner's start and stop turn the camera on and off; its destroy drops the camera.
        if (added) owner.getLifecycle().addObserver(new LifecycleForwarder(owner, registry));
        // A bound preview is asked for a surface of the frames' size; nothing is drawn into it (under
        // Robolectric a TextureView gets no surface texture to answer with).
        for (Endpoint useCase : useCases) {
            SurfaceProvider preview = useCase instanceof PreviewUseCase ? ((PreviewUseCase) useCase).surfaceProvider : null;
            if (preview != null) preview.onSurfaceRequested(new SurfaceRequest(new Size(FRAME_WIDTH, FRAME_HEIGHT), null, surface -> { }));
        }
        synchronized (this) {
            if (frameClock == null) {
                frameClock = Executors.newSingleThreadScheduledExecutor(task -> {
                    Thread thread = new Thread(task, "CameraFrames");
                    thread.setDaemon(true);
                    return thread;
                });
                frameClock.scheduleAtFixedRate(this::tick, 0L, 33L, TimeUnit.MILLISECONDS);
            }
        }
    }

    public final void unbind(Endpoint... useCases) {
        RegistrationStore registry = manager.registry;
        if (registry == null) return;
        synchronized (registry.lock) {
            for (Iterator<Map.Entry<CameraKey, BoundCamera>> it = registry.cameras.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<CameraKey, BoundCamera> entry = it.next();
                Camera camera = (Camera) entry.getValue();
                camera.useCases.removeAll(Arrays.asList(useCases));
                if (camera.useCases.isEmpty()) {
                    it.remove();
                    registry.registrations.remove(entry.getKey());
                }
            }
        }
    }

    /** One frame period: each camera whose owner is started captures; with no camera left the clock stops. */
    private void tick() {
        RegistrationStore registry = manager.registry;
        synchronized (this) {
            if (registry == null || registry.getCameras().isEmpty()) {
                frameClock.shutdown();
                frameClock = null;
                return;
            }
        }
        for (BoundCamera bound : registry.getCameras()) {
            Camera camera = (Camera) bound;
            boolean started;
            synchronized (registry.lock) {
                started = registry.activeOwners.contains(camera.owner);
            }
            if (started) camera.capture();
        }
    }

    /** One camera of the device, bound for one lifecycle owner. */
    static final class Camera implements BoundCamera {
        final LifecycleOwnerImpl owner;
        final Set<Endpoint> useCases = new CopyOnWriteArraySet<>();
        /** The solid picture the sensor sees: a dark blue-grey, opaque. */
        final ByteBuffer pixels = ByteBuffer.allocate(FRAME_WIDTH * FRAME_HEIGHT * 4);
        volatile boolean frameOpen;

        Camera(LifecycleOwnerImpl owner) {
            this.owner = owner;
            while (pixels.hasRemaining()) pixels.put((byte) 0x30).put((byte) 0x38).put((byte) 0x48).put((byte) 0xFF);
            pixels.rewind();
        }

        @Override
        public boolean isBound(Endpoint useCase) {
            return useCases.contains(useCase);
        }

        void capture() {
            // A bound video capture whose recorder is recording gets the frame too.
            for (Endpoint useCase : useCases) {
                if (!(useCase instanceof VideoCapture)) continue;
                Object recording = ((CameraController) ((VideoCapture) useCase).getController()).encoderSession;
                if (recording instanceof PendingRecording.Active) ((PendingRecording.Active) recording).offer(pixels.duplicate());
            }
            if (frameOpen) return;
            for (Endpoint useCase : useCases) {
                if (!(useCase instanceof ImageAnalysis)) continue;
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                Listener listener;
                Executor executor;
                synchronized (analysis.analyzer.analyzerLock) {
                    listener = (Listener) analysis.analyzer.analyzer;
                    executor = analysis.analyzer.executor;
                }
                if (listener == null || executor == null) continue;
                Frame frame = new Frame(this);
                frameOpen = true;
                try {
                    executor.execute(new DrawTask(analysis, frame, new Matrix(), frame, new Rect(), listener, new FutureCompleter()));
                } catch (RejectedExecutionException released) {
                    frameOpen = false;
                }
            }
        }
    }

    /** One RGBA frame (format 1) of one plane; closing it lets the camera capture the next. */
    static final class Frame implements FrameImage, ImagePlane, ImageInfo {
        final Camera camera;
        final long timestamp = System.nanoTime();

        Frame(Camera camera) {
            this.camera = camera;
        }

        @Override public int getFormat() { return 1; }
        @Override public int getWidth() { return FRAME_WIDTH; }
        @Override public int getHeight() { return FRAME_HEIGHT; }
        @Override public ImagePlane[] getPlanes() { return new ImagePlane[]{this}; }
        @Override public ImageInfo getFrameInfo() { return this; }
        @Override public void close() { camera.frameOpen = false; }
        /** Row stride in bytes. */
        @Override public int getLength() { return FRAME_WIDTH * 4; }
        /** Pixel stride in bytes. */
        @Override public int getChannelCount() { return 4; }
        @Override public ByteBuffer getBuffer() { return camera.pixels.duplicate(); }
        @Override public CaptureTags getTagBundle() { return CaptureTags.EMPTY; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public int getFlashState() { return 0; }
    }
}
