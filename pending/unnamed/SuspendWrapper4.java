package unnamed;

public final class SuspendWrapper4 extends ContinuationImpl4 {
    public Object result;
    public int label;
    public final DriveFragment fragment;

    public SuspendWrapper4(DriveFragment driveFragment, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        this.fragment = driveFragment;
    }

    @Override // unnamed.ContinuationImpl4
    public final Object invokeSuspend(Object obj) {
        // Re-enters observeStatus with this continuation. The result is always
        // COROUTINE_SUSPENDED, whatever observeStatus returns.
        this.result = obj;
        // high bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        DriveFragment.observeStatus(this.fragment, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
