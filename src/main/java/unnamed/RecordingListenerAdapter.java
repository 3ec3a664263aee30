package unnamed;

/** Hears that a tracked frame was closed (ImageReaderWrapper counts the frames still out). */
public interface RecordingListenerAdapter {
    void onImageClose(FrameImage image);
}
