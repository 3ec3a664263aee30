/*
 * A ValueSupplier whose get() attaches or detaches a camera preview on a BurnInRecorder, with the
 * mode set by which constructor built it. Attaching needs API 29 or later, a ready recorder not in
 * SavingState, and a view other than the pending one; it then creates the PreviewUseCase once,
 * connects the view's surface provider and initializes the camera provider. Detaching applies when
 * the view is null or is the pending one: it clears the surface provider and releases the camera
 * unless recording or saving.
 */
package unnamed;

import kotlin.Unit;
import android.os.Build;

public final class PreviewSurfaceTask implements ValueSupplier {
    public final int mode;
    public final CameraPreviewView request;
    public final BurnInRecorder owner;

    /**
     * Argument order alone selects the mode: recorder first gives mode 1 (attach), view first
     * gives mode 0 (detach).
     */
    public PreviewSurfaceTask(BurnInRecorder burnInRecorder, CameraPreviewView previewView) {
        this.mode = 1;
        this.owner = burnInRecorder;
        this.request = previewView;
    }

    public PreviewSurfaceTask(CameraPreviewView previewView, BurnInRecorder burnInRecorder) {
        this.mode = 0;
        this.request = previewView;
        this.owner = burnInRecorder;
    }

    @Override // unnamed.ValueSupplier
    public Object get() {
        switch (this.mode) {
            case 0:
                CameraPreviewView preview = this.request;
                BurnInRecorder burnInRecorder = this.owner;
                // A null view detaches unconditionally; a different view is ignored, so an old
                // detach does not tear down a newer preview.
                if (preview == null || burnInRecorder.pendingUseCase == preview) {
                    burnInRecorder.pendingUseCase = null;
                    PreviewUseCase imageAnalysis = burnInRecorder.preview;
                    if (imageAnalysis != null) {
                        imageAnalysis.setSurfaceProvider(null);
                    }
                    // The camera stays open while recording or saving; only the surface is dropped
                    // then.
                    if (!burnInRecorder.isRecording() && !(burnInRecorder.stateHolder.getValue() instanceof SavingState)) {
                        burnInRecorder.releaseCamera();
                    }
                }
                break;
            default:
                BurnInRecorder burnInRecorder2 = this.owner;
                CameraPreviewView previewView = this.request;
                // Attaching the same view again is skipped because pendingUseCase already equals
                // it.
                if (Build.VERSION.SDK_INT >= 29 && burnInRecorder2.ready && !(burnInRecorder2.stateHolder.getValue() instanceof SavingState) && burnInRecorder2.pendingUseCase != previewView) {
                    burnInRecorder2.pendingUseCase = previewView;
                    // The use case is built only on the first attach and reused on later ones.
                    if (burnInRecorder2.preview == null) {
                        UseCaseConfigBuilder analysisBuilder = new UseCaseConfigBuilder(2);
                        PreviewUseCaseConfig analysisConfig = new PreviewUseCaseConfig(ConfigConverter.convert(analysisBuilder.mutableConfig));
                        CharacteristicsReader.applyDefaults(analysisConfig);
                        PreviewUseCase imageAnalysis2 = new PreviewUseCase(analysisConfig);
                        imageAnalysis2.backpressureStrategy = PreviewUseCase.DEFAULT_BACKPRESSURE_STRATEGY;
                        burnInRecorder2.preview = imageAnalysis2;
                    }
                    PreviewUseCase imageAnalysis3 = burnInRecorder2.preview;
                    if (imageAnalysis3 != null) {
                        imageAnalysis3.setSurfaceProvider(previewView.getSurfaceProvider());
                    }
                    burnInRecorder2.initCameraProvider();
                }
                break;
        }
        // Both modes return Unit; the work is done by the side effects.
        return Unit.INSTANCE;
    }
}
