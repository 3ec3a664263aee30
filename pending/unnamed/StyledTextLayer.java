/*
 * Text-layer state built on a FontCompatLoader: a line count, measured/dirty flags, a line limit,
 * and two BitReaders sized differently.
 */
package unnamed;

public final class StyledTextLayer extends FontCompatLoader {
    public int lineCount;
    public boolean measured;
    public boolean dirty;
    public int maxLines;
    public final BitReader primaryReader = new BitReader(MathUtil.DEFAULT_CAPACITY);
    public final BitReader secondaryReader = new BitReader(4);

    public StyledTextLayer(TrackOutput trackOutput) {
        super(trackOutput);
    }
}
