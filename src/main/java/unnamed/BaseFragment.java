package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

/**
 * The base of the app's screens: an androidx Fragment with the short helpers that the screens
 * call, and a one-argument onViewCreated for screens that do not need the saved state.
 */
public class BaseFragment extends Fragment {

    public final Context context() {
        return requireContext();
    }

    public final FragmentActivity activity() {
        return requireActivity();
    }

    public final Resources resources() {
        return requireContext().getResources();
    }

    /** The owner of the current view's lifecycle; coroutines started on it end with the view. */
    public final LifecycleOwner lifecycleOwner() {
        return getViewLifecycleOwner();
    }

    public final LifecycleOwner viewLifecycle() {
        return getViewLifecycleOwner();
    }

    public final FragmentManager childManager() {
        return getChildFragmentManager();
    }

    public final boolean isAttached() {
        return isAdded();
    }

    /** Whether the fragment's view still exists (a suspending load may outlive it). */
    public final boolean isViewAlive() {
        return getView() != null;
    }

    /** The host this fragment is attached to, or null when it is not attached. */
    public final Object getAttachedHost() {
        return getHost();
    }

    /** Registers an activity-result launcher; must run before the fragment is created. */
    public final <I, O> ActivityResultLauncher<I> registerLauncher(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** Called once the view exists; screens override this instead of the two-argument form. */
    public void onViewCreated(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
