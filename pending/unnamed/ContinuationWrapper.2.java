package unnamed;

/**
 * Coroutine body with two cases chosen by caseIndex. Both cases behave the same, and every run
 * ends in failDevOnly.
 */
public final class ContinuationWrapper extends wv2
        implements g11 {

    public final int caseIndex;
    public final GoProPairingFragment owner;

    public ContinuationWrapper(GoProPairingFragment owner, s70 continuation, int i) {
        super(2, continuation);
        this.caseIndex = i;
        this.owner = owner;
    }

    @Override
    public final Object h(Object p0, Object p1) {
        int i = this.caseIndex;
        b33 unitValue = b33.a;

        q80 receiver = (q80) p0;
        s70 continuation = (s70) p1;

        switch (i) {
            case 0:
                ((ContinuationWrapper) l(continuation, receiver)).n(unitValue);
                throw null;
            default:
                ((ContinuationWrapper) l(continuation, receiver)).n(unitValue);
                throw null;
        }
    }


    @Override
    public final s70 l(s70 continuation, Object value) {
        switch (this.caseIndex) {
            case 0:
                ContinuationWrapper continuationWrapper = new ContinuationWrapper(owner, continuation, 0);


                return continuationWrapper;
            default:
                ContinuationWrapper continuationWrapper2 = new ContinuationWrapper(owner, continuation, 1);


                return continuationWrapper2;
        }
    }

    @Override
    public final Object n(Object result) {
        switch (this.caseIndex) {
            case 0:
                bi1.b0(result);
                GoProPairingFragment.failDevOnly();
                throw null;
            default:
                bi1.b0(result);
                GoProPairingFragment.failDevOnly();
                throw null;
        }
    }
}
