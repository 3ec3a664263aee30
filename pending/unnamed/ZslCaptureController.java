/*
 * Prepares a reprocessing input stream for capture sessions. setSink first releases any earlier
 * reader and surface. It then either falls back to the preview template (when suspended, when the
 * quirk is present, or when private reprocessing is missing) or builds an image reader at the
 * largest private input size and registers its surface, capture callback and InputConfiguration
 * with the builder. handleMessage checks an output configuration against that input configuration,
 * setPlaying toggles suspension and drains queued images, and releaseResources undoes what setSink
 * built.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.ZslDisablerQuirk;

import java.util.ArrayList;
import java.util.Iterator;

public final class ZslCaptureController implements ControlListener {

    /**
     * Set only through setPlaying; while true, setSink stops after choosing the preview template.
     */
    public boolean suspended;
    /**
     * This and inputSurfaceConfig are set together at the end of a successful setSink and cleared
     * by releaseResources.
     */
    public ImageReaderWrapper reprocessImageReader;
    public InputSurface inputSurfaceConfig;
    public final CharacteristicsSource characteristics;
    public final SynchronizedLazy streamConfigMapLazy;
    /** Images waiting for reprocessing; drained on release and when suspending. */
    public final ImageRingBuffer pendingImages;

    /**
     * Fixed at construction from whether the quirk list holds a ZslDisablerQuirk of that exact
     * type; when true, setSink always falls back to the preview template.
     */
    public final boolean zslDisabled;

    public ZslCaptureController(CameraContext cameraContext) {
        this.characteristics = cameraContext.characteristics;
        this.streamConfigMapLazy = new SynchronizedLazy(new Initializer(27, this));
        this.pendingImages = new ImageRingBuffer(3, new EvictionCallback(27));
        this.zslDisabled = TelemetryHub.getAll().findItemOfExactType(ZslDisablerQuirk.class) != null;
    }

    @Override
    public final void reset() {
        releaseResources();
    }

    @Override
    public final void setSink(RequestBuilder builder) {
        CaptureConfigBuilder captureConfig = builder.captureConfig;
        // Released before any check, so each call starts without a reader or input surface and
        // every early return leaves both fields null.
        releaseResources();
        if (suspended) {
            captureConfig.templateType = CameraDevice.TEMPLATE_PREVIEW;
            return;
        }
        if (zslDisabled) {
            captureConfig.templateType = CameraDevice.TEMPLATE_PREVIEW;
            return;
        }
        CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
        // A null capability array is read as empty, which leads to the preview fallback.
        int[] capabilities = (int[]) ((CameraCharacteristicsReader) characteristics).get(key);
        if (!ByteArrayUtils.contains(capabilities == null ? EmptyArrays.INTS : capabilities,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING)) {
            captureConfig.templateType = CameraDevice.TEMPLATE_PREVIEW;
            return;
        }
        SynchronizedLazy mapLazy = this.streamConfigMapLazy;
        Size[] inputSizes = ((StreamConfigurationMap) mapLazy.getValue()).getInputSizes(ImageFormat.PRIVATE);

        // Pick the input size with the largest area.
        Iterator iterator = ByteArrayUtils.toList(inputSizes).iterator();
        // An empty size array goes to NoElements.raise; the return runs only if that call comes
        // back.
        if (!iterator.hasNext()) {
            NoElements.raise();
            return;
        }
        // Keeps only a strictly larger area, so a tie stays with the earlier size; for 1920x1080
        // (2073600) and 4032x3024 (12192768) the second wins.
        Object best = iterator.next();
        if (iterator.hasNext()) {
            Size first = (Size) best;
            int bestArea = first.getHeight() * first.getWidth();
            do {
                Object next = iterator.next();
                Size candidate = (Size) next;
                int area = candidate.getHeight() * candidate.getWidth();
                if (bestArea < area) {
                    best = next;
                    bestArea = area;
                }
            } while (iterator.hasNext());
        }
        Size maxSize = (Size) best;
        if (maxSize == null) {
            return;
        }
        if (LogChecks.isLoggable("CXCP", 3)) {
            maxSize.toString();
        }

        // Skip when the private input cannot be reprocessed to JPEG.
        int[] to = ((StreamConfigurationMap) mapLazy.getValue()).getValidOutputFormatsForInput(ImageFormat.PRIVATE);
        // This path returns before any template is set and before a reader is created.
        if (!ByteArrayUtils.contains(to, ImageFormat.JPEG)) {
            return;
        }

        ReprocessImageReader imageReader = new ReprocessImageReader(
                maxSize.getWidth(),
                maxSize.getHeight(),
                ImageFormat.PRIVATE,
                9);
        CaptureCallback captureCallback = imageReader.captureCallback;
        ImageReaderWrapper wrapper = new ImageReaderWrapper(imageReader);
        // New images are announced on the main executor.
        imageReader.setOnImageAvailableListener(new CompletionListener(25, this), CoroutineScopeUtils.mainExecutor());
        Surface surface = wrapper.getSurface();
        if (surface == null) {
            Failures.raise("Required value was null.");
            return;
        }

        InputSurface reprocessCapture = new InputSurface(
                surface,
                new Size(
                        wrapper.getWidth(),
                        wrapper.getHeight()),
                ImageFormat.PRIVATE
        );
        // FinishAction closes the reader wrapper once the surface's release future completes,
        // running on the background executor.
        FinishAction closer = new FinishAction(wrapper, 3);
        AppUtils.nonCancellationPropagating(reprocessCapture.releaseFuture).addListener(closer, CoroutineScopeUtils.backgroundExecutor());
        builder.addSurface(
                reprocessCapture, StreamSpecs.DEFAULT, -1);

        // The same callback goes to the capture config and is added to the builder's callback list
        // only once.
        captureConfig.addCaptureCallback(captureCallback);
        ArrayList callbacks = builder.captureCallbacks;
        if (!callbacks.contains(captureCallback)) {
            callbacks.add(captureCallback);
        }
        // Built from the wrapper's own size and format, which handleMessage later compares
        // against.
        builder.inputConfiguration = new InputConfiguration(
                wrapper.getWidth(),
                wrapper.getHeight(),
                wrapper.getImageFormat()
        );

        this.reprocessImageReader = wrapper;
        this.inputSurfaceConfig = reprocessCapture;
    }

    @Override
    public final void setMuted(boolean isMuted) {

    }

    @Override
    public final boolean handleMessage(Item outputConfig, Event inputConfig2) {
        // True only when an input configuration exists and the format, width and height all match;
        // a 4032x3024 private output against a 4032x3024 private input gives true, and a 1920x1080
        // output gives false.
        Size size = outputConfig.size;
        InputConfiguration inputConfigObject = inputConfig2.inputConfiguration;
        return inputConfigObject != null
                && outputConfig.format == inputConfigObject.getFormat()
                && size.getWidth() == inputConfigObject.getWidth()
                && size.getHeight() == inputConfigObject.getHeight();
    }

    @Override
    public final void setPlaying(boolean isActive) {
        try {
            // Clear remaining images when going from not suspended to suspended.
            if (suspended != isActive && isActive) {
                while (!pendingImages.isEmpty()) {
                    ((CloseableImage) pendingImages.next()).close();
                }
            }
            // Setting the same value again drains nothing, and leaving suspension does not drain
            // either.
            suspended = isActive;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The closer is attached to the release future before the reader is flushed and the surface
     * released, so the reader closes after the release completes; queued images are closed even
     * when no surface was set.
     */
    public final void releaseResources() {
        try {
            Item surface = this.inputSurfaceConfig;
            if (surface != null) {
                ImageReaderWrapper reader = this.reprocessImageReader;
                if (reader != null) {
                    FinishAction closer = new FinishAction(reader, 4);
                    AppUtils.nonCancellationPropagating(surface.releaseFuture).addListener(closer, CoroutineScopeUtils.backgroundExecutor());
                    reader.flush();
                    this.reprocessImageReader = null;
                }
                surface.release();
                this.inputSurfaceConfig = null;
            }

            while (!pendingImages.isEmpty()) {
                ((CloseableImage) pendingImages.next()).close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
