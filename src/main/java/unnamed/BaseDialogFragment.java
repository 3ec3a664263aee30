package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.DialogFragment;

/**
 * The base of the app's dialogs: an androidx DialogFragment, shown without a title bar, with the
 * one-argument onViewCreated of the screens.
 */
public class BaseDialogFragment extends DialogFragment {

    /** No title bar; each dialog sizes its window in onStart. Call from onCreate. */
    public final void applyDialogStyle() {
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    /** Registers an activity-result launcher; must run before the dialog is created. */
    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** Called once the view exists; dialogs override this instead of the two-argument form. */
    public void onViewCreated(View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
