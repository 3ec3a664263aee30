package unnamed;

/**
 * Runnable whose kind picks the action. Kind 3 refreshes the CONNECT screen's measured sampling rate
 * once a second while a device is connected (ConnectFragment posts it and removes it again). Other
 * kinds (13: the CameraX list-future copy, which stays out of the build) do nothing.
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
            default:
                return;
        }
    }
}
