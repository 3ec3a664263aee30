package unnamed;

/**
 * Stands in for a period that createPeriod builds later. Prepare and callback registration made
 * before then are stored and replayed onto the delegate. Most other methods dereference the
 * delegate and need createPeriod to have run first.
 */
public final class DelegatingMediaPeriod implements ll1, kl1 {
    public DelegatingMediaPeriod(ql1 mediaPeriodId, jz1 allocator, long j) {
        this.periodId = mediaPeriodId;
        this.allocator = allocator;
        this.defaultStartPositionUs = j;
        // This value marks that no seek is pending.
        this.pendingSeekPositionUs = -9223372036854775807L;
    }

    /**
     * Reports false until a delegate exists.
     */
    @Override
    public final boolean a() {
        th2 th2Var = this.delegate;
        return th2Var != null && th2Var.a();
    }

    @Override
    public final void b(th2 th2Var) {
        ll1 ll1Var = (ll1) th2Var;
        kl1 callback = this.callback;
        String str = k63.a;
        callback.b(this);
    }

    @Override
    public final void c(ll1 ll1Var) {
        kl1 callback = this.callback;
        String str = k63.a;
        callback.c(this);
    }

    /**
     * Starts at the pending seek if one is set, else at the default position. It then replays any
     * earlier prepare and callback registration onto the new delegate.
     */
    public final void createPeriod(ql1 id) {
        lk periodFactory;
        long startPositionUs = this.pendingSeekPositionUs;
        if (startPositionUs == -9223372036854775807L) {
            startPositionUs = this.defaultStartPositionUs;
        }
        periodFactory = this.periodFactory;
        periodFactory.getClass();
        ll1 a = periodFactory.a(id, this.allocator, startPositionUs);
        this.delegate = a;
        if (this.pendingPrepare) {
            a.f();
        }
        if (this.callback != null) {
            this.delegate.j(this, startPositionUs);
        }
    }

    @Override
    public final long e(bu0[] selections, boolean[] zArr, pf2[] streams, boolean[] zArr2, long j) {
        long adjustedPosition;
        adjustedPosition = j;
        long positionUs = this.pendingSeekPositionUs;
        // A pending seek replaces the position only when the caller passes the default start. It
        // is cleared either way, so it applies at most once.
        if (positionUs != -9223372036854775807L && j == this.defaultStartPositionUs) {
            adjustedPosition = positionUs;
        }
        this.pendingSeekPositionUs = -9223372036854775807L;
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        return ll1Var.e(selections, zArr, streams, zArr2, adjustedPosition);
    }

    @Override
    public final void f() {
        // Remembered so that createPeriod can repeat the prepare on a delegate made later.
        this.pendingPrepare = true;
        ll1 ll1Var = this.delegate;
        if (ll1Var != null) {
            ll1Var.f();
        }
    }

    @Override
    public final long g() {
        th2 th2Var = this.delegate;
        String str = k63.a;
        return th2Var.g();
    }

    @Override
    public final long h() {
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        return ll1Var.h();
    }

    @Override
    public final long i(long j, xg2 xg2Var) {
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        return ll1Var.i(j, xg2Var);
    }

    @Override
    public final void j(kl1 callback, long j) {
        this.callback = callback;
        ll1 ll1Var = this.delegate;
        if (ll1Var != null) {
            long mediaPeriodId = this.pendingSeekPositionUs;
            if (mediaPeriodId == -9223372036854775807L) {
                mediaPeriodId = this.defaultStartPositionUs;
            }
            // This wrapper, not the caller, is registered, so delegate events pass through b and c
            // before reaching the callback.
            ll1Var.j(this, mediaPeriodId);
        }
    }

    @Override
    public final x03 k() {
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        return ll1Var.k();
    }

    @Override
    public final boolean m(rg1 rg1Var) {
        th2 th2Var = this.delegate;
        return th2Var != null && th2Var.m(rg1Var);
    }

    @Override
    public final long n() {
        th2 th2Var = this.delegate;
        String str = k63.a;
        return th2Var.n();
    }

    @Override
    public final void o() {
        lk periodFactory;
        ll1 ll1Var = this.delegate;
        if (ll1Var != null) {
            ll1Var.o();
            return;
        }
        // With no delegate yet, the call goes to periodFactory.i() when a factory is set.
        periodFactory = this.periodFactory;
        if (periodFactory != null) {
            periodFactory.i();
        }
    }

    @Override
    public final long q(long j) {
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        return ll1Var.q(j);
    }

    @Override
    public final void r(long j) {
        ll1 ll1Var = this.delegate;
        String str = k63.a;
        ll1Var.r(j);
    }

    @Override
    public final void s(long j) {
        th2 th2Var = this.delegate;
        String str = k63.a;
        th2Var.s(j);
    }

    public final ql1 periodId;
    public final jz1 allocator;
    public kl1 callback;
    public ll1 delegate;
    public lk periodFactory;
    public final long defaultStartPositionUs;
    public long pendingSeekPositionUs;
    public boolean pendingPrepare;
}
