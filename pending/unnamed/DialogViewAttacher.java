/*
 * Observes LifecycleOwner values for one DialogFragment and, once a non-null owner arrives while
 * the fragment shows a dialog, installs the fragment's view as that dialog's content.
 */
package unnamed;

import android.view.View;

import java.util.Objects;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class DialogViewAttacher implements Observer {
    public final DialogFragment fragment;

    public DialogViewAttacher(DialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // Observer
    public final void onChanged(Object value) {
        LifecycleOwner owner = (LifecycleOwner) value;
        // A null owner is ignored.
        if (owner != null) {
            DialogFragment fragment = this.fragment;
            // Fragments that don't show a dialog leave their view untouched.
            if (fragment.mShowsDialog) {
                View view = fragment.requireView();
                // A view that already has a parent cannot become the dialog's content, so an
                // IllegalStateException is thrown and nothing is attached.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                } else if (fragment.mDialog != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Objects.toString(fragment.mDialog);
                    }

                    fragment.mDialog.setContentView(view);
                }
            }
        }
    }
}
