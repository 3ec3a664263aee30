package unnamed;

/**
 * Runs on the main thread once the camera provider's start finished (BurnInRecorder
 * initCameraProvider): for the session that asked, the provider is kept and the camera bound; a
 * failed start reports that no camera is available and ends the recording. A session released
 * meanwhile is left alone.
 */
public final class ProviderReadyTask implements Runnable {
    public final long sessionId;
    public final BurnInRecorder recorder;
    public final ListenableResult future;

    public ProviderReadyTask(long sessionId, BurnInRecorder recorder, ListenableResult future) {
        this.sessionId = sessionId;
        this.recorder = recorder;
        this.future = future;
    }

    @Override
    public final void run() {
        BurnInRecorder r = recorder;
        if (r.sessionId != sessionId) {
            return;
        }
        try {
            future.get();
        } catch (Exception e) {
            r.binding = false;
            FileLogger.log(LogCategory.VIDEO, "camera provider failed: " + e);
            r.messageState.setValue("CAMERA NOT AVAILABLE");
            // As a failed bind does, the session that asked ends, with this message as its failure.
            if (r.isRecording()) r.stopBurnIn();
            return;
        }
        r.binding = false;
        r.cameraProvider = ProcessCameraProvider.INSTANCE;
        r.bindCamera();
    }
}
