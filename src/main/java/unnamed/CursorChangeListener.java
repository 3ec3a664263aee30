package unnamed;

/**
 * Told when the review cursor moves to another sample (ReviewSeekBar's onCursorChanged). Kind 3
 * moves the review screen's cursor to that sample, with no event selected.
 */
public final class CursorChangeListener implements FrameTransport {
    public final int kind;
    public final Object target;

    public CursorChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(int index, float axisValue, float time) {
        ((PullReviewFragment) target).updateCursor(index, axisValue, time, null);
    }
}
