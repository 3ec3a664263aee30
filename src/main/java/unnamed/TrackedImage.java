package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A frame that tells its listeners once it has been closed. */
public final class TrackedImage extends BaseImageProxy {
    private final List<RecordingListenerAdapter> listeners = new ArrayList<>();

    public TrackedImage(FrameImage image) {
        super(image);
    }

    public void addListener(RecordingListenerAdapter listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /** Closes the frame, then tells each listener; a second close tells them again. */
    @Override
    public void close() {
        image.close();
        List<RecordingListenerAdapter> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (RecordingListenerAdapter listener : snapshot) {
            listener.onImageClose(this);
        }
    }
}
