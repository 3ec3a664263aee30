package unnamed;

/**
 * The views of one recordings-list row, built once per row and filled on each bind.
 */
public final class RecordingRowViews {
    public Object thumbnail;
    public Object titleView;
    public Object metaView;
    public Object chipView;
    public Object rowView;
}
