package unnamed;

/**
 * Runnable whose kind picks the action. Kind 3 refreshes the CONNECT screen's measured sampling rate
 * once a second while a device is connected (ConnectFragment posts it and removes it again); kind 13
 * lets go of a combined ListFuture's inputs once it is done. Other kinds do nothing.
 */
public final class MeasuredRateTicker implements Runnable {
    public static final long TICK_MS = 1000L;

    public final int kind;
    public final Object target;

    public MeasuredRateTicker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ConnectFragment fragment = (ConnectFragment) target;
                fragment.updateMeasuredHeadline(true);
                fragment.handler.postDelayed(this, TICK_MS);
                return;
            }
            case 13: {
                ListFuture future = (ListFuture) target;
                future.futures = null;
                future.results = null;
                return;
            }
            default:
                return;
        }
    }
}
