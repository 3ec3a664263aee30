package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;

public final class qy0 extends bi1 implements db3, ke1, zf2, mz0 {
    public final fa p0;
    public final fa l0;
    public final fa m0;
    public final Handler n0;
    public final iz0 o0;

    public qy0(fa p0) {
        this.p0 = p0;
        // A no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a Looper thread.
        Handler handler = new Handler();
        this.l0 = p0;
        this.m0 = p0;
        this.n0 = handler;
        this.o0 = new iz0();
    }

    @Override
    public final View S(int i) {
        return this.p0.findViewById(i);
    }

    @Override
    public final boolean T() {
        Window window = this.p0.getWindow();
        if (window == null) {
            return false;
        }
        // Returns true only when the decor view already exists. peekDecorView does not create it.
        return window.peekDecorView() != null;
    }

    @Override
    public final ro0 a() {
        return (ro0) this.p0.Y.W;
    }

    @Override
    public final void b() {
    }

    @Override
    public final cb3 d() {
        return this.p0.d();
    }

    @Override
    public final ne1 e() {
        return this.p0.o0;
    }
}
