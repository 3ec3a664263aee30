package unnamed;

/** One message from the watch, copied out of the Wearable MessageEvent: its path, the sending node and the bytes. */
public final class WearMessageEvent {
    public final String path;
    public final String sourceNodeId;
    public final byte[] data;

    public WearMessageEvent(String path, String sourceNodeId, byte[] data) {
        this.path = path;
        this.sourceNodeId = sourceNodeId;
        this.data = data != null ? data : new byte[0];
    }
}
