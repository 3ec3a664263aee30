/*
 * Hosts fragments on behalf of one FragmentActivity by passing view lookup, saved state,
 * view-model storage and lifecycle queries straight to that activity. Only the handler and
 * fragment manager belong to the host itself, and both are created in the constructor.
 */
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
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

public final class qy0 extends FragmentContainer implements ViewModelStoreOwner, LifecycleOwner, SavedStateRegistryOwner, FragmentOnAttachListener {
    /**
     * p0, l0 and m0 all hold the same activity from the constructor, but only p0 is read in this
     * class.
     */
    public final FragmentActivity p0;
    public final FragmentActivity l0;
    public final FragmentActivity m0;
    public final Handler n0;
    /**
     * A new manager is built for each host rather than taken from the activity.
     */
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
    public final View onFindViewById(int i) {
        return this.p0.findViewById(i);
    }

    @Override
    public final boolean onHasView() {
        Window window = this.p0.getWindow();
        if (window == null) {
            return false;
        }
        // Returns true only when the decor view already exists. peekDecorView does not create it.
        return window.peekDecorView() != null;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        return (SavedStateRegistry) this.p0.getSavedStateRegistry();
    }

    @Override
    public final void onAttachFragment() {
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        return this.p0.getViewModelStore();
    }

    @Override
    public final Lifecycle getLifecycle() {
        // Returns the activity's fragment lifecycle registry field rather than calling the
        // activity's getLifecycle, so fragments follow that registry's state.
        return this.p0.mFragmentLifecycleRegistry;
    }
}
