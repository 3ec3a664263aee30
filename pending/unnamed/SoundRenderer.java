package unnamed;

/**
 * A renderer of audio: it reports its events through eventDispatcher and asks to be woken through
 * wakeupListener when its output wants more data.
 */
public abstract class SoundRenderer extends BaseRenderer {
    public VideoFrameMetadataListener eventDispatcher;
    public WakeupCallback wakeupListener;

    public SoundRenderer(int trackType, VideoFrameMetadataListener eventDispatcher) {
        super(trackType);
        this.eventDispatcher = eventDispatcher;
    }
}
