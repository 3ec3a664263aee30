package unnamed;

/**
 * The loader and frame callbacks that SessionMetadataParser answers beside its stream, extractor
 * output and filter roles.
 */
public interface Loader {
    void onEventInfo(EventInfo loadingInfo);

    void release();

    void onFrame(MediaFrame frame);

    void onCallback(CallbackAdapter holder);
}
