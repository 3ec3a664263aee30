/*
 * Filters camera frames by the focus state attached to their frame info. captureWhenFocused passes
 * a frame to the inherited deliver path only when that state is settled, and closes it otherwise;
 * any throwable raised on the way is rethrown unchanged.
 */
package unnamed;

public final class FocusSettleCallback extends ListenerPart {
    @Override
    public final void deliver(Object obj) {
        throw null;
    }

    // Passes a frame on only when focus is locked or passively focused and both other states have converged;
    // otherwise the frame is released.
    public final void captureWhenFocused(FrameImage frameImage) {
        try {
            ImageInfo frameInfo = frameImage.getFrameInfo();
            // Frame info of any other type yields null, which the next check treats as not
            // focused.
            TimedDataSource focusState = frameInfo instanceof Notification2 ? ((Notification2) frameInfo).data : null;
            if (focusState == null || (focusState.getSourceType() != SourceType.LOCKED_FOCUSED && focusState.getSourceType() != SourceType.PASSIVE_FOCUSED)) {
                frameImage.close();
                return;
            }
            DataQuality quality = focusState.getQuality();
            DataQuality dataQuality = DataQuality.CONVERGED;
            if (quality != dataQuality) {
                frameImage.close();
            } else if (focusState.getTimeSourceType() != TimeSourceType.CONVERGED) {
                frameImage.close();
            } else {
                // super.deliver runs the ListenerPart implementation, not the override in this
                // class.
                super.deliver(frameImage);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }

    public FocusSettleCallback(int i, FrameConsumer consumer) {
        super(i, consumer);
    }

    /**
     * The cast to T is erased at runtime, so checked exceptions pass through without a throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
