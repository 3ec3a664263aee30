package unnamed;

import android.net.Uri;

import java.io.File;

import kotlinx.coroutines.Job;

/**
 * Told the events of a standard-mode recording: its start, and its end (the saved video's uri, or
 * the failure). At the end the session is torn down like BurnInRecorder's own failure path: the
 * chapter job stops, the camera is released and the recorder may start again. A saved video leaves
 * SavedState, a failed one VideoFailed with the message, and its chapter file is removed.
 */
public final class RecordingListener {
    public final BurnInRecorder recorder;
    public final VideoRecording session;

    public RecordingListener(BurnInRecorder recorder, VideoRecording session) {
        this.recorder = recorder;
        this.session = session;
    }

    public final void onStart() {
        FileLogger.log(LogCategory.VIDEO, "recording started: " + session.displayName);
    }

    public final void onFinalize(Uri savedUri, Throwable failure) {
        BurnInRecorder recorder = this.recorder;
        recorder.activeRecording = null;
        Job chapterJob = recorder.chapterJob;
        if (chapterJob != null) chapterJob.cancel(null);
        recorder.chapterJob = null;
        recorder.releaseCamera();
        recorder.stopping = false;
        if (failure == null) {
            recorder.chapterFile = null;
            FileLogger.log(LogCategory.VIDEO, "recording saved: " + session.displayName + " " + savedUri);
            recorder.stateHolder.setValue(SavedState.INSTANCE);
            return;
        }
        File chapters = recorder.chapterFile;
        if (chapters != null) chapters.delete();
        recorder.chapterFile = null;
        FileLogger.log(LogCategory.VIDEO, "recording failed: " + session.displayName + " " + failure.getMessage());
        String message = "RECORDING FAILED · CHECK CAMERA, MICROPHONE AND FREE STORAGE";
        recorder.messageState.setValue(message);
        recorder.stateHolder.setValue(new VideoFailed(message));
    }
}
