package unnamed;

/** Takes a run's detail screen back to the PERF screen that opened it. */
public final class RunNavigator {
    public final PerfFragment fragment;
    public final int kind;

    public RunNavigator(PerfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Closes the run detail and shows PERF again. */
    public final void navigateBack() {
        fragment.hideDetail();
    }
}
