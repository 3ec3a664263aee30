package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class qy0 extends FragmentContainer implements ViewModelStoreOwner, LifecycleOwner, zf2, mz0 {
    public final FragmentActivity p0;
    public final FragmentActivity l0;
    public final FragmentActivity m0;
    public final Handler n0;
    public final FragmentManagerImpl o0;

    public qy0(FragmentActivity p0) {
        this.p0 = p0;
        // A no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a Looper thread.
        Handler handler = new Handler();
        this.l0 = p0;
        this.m0 = p0;
        this.n0 = handler;
        this.o0 = new FragmentManagerImpl();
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
    public final ViewModelStore d() {
        return this.p0.d();
    }

    @Override
    public final Lifecycle e() {
        return this.p0.o0;
    }
}
