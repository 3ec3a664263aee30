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
    public final void a(Object value) {
        // A null value leaves the dialog untouched.
        LifecycleOwner owner = (LifecycleOwner) value;
        if (owner != null) {
            DialogFragment fragment = this.fragment;
            if (fragment.a1) {
                View view = fragment.P();
                // A view that already has a parent cannot become the dialog's content, so tk0.i is
                // called and nothing is attached.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                } else if (fragment.e1 != null) {
                    if (FragmentManager.isLoggingEnabled(3)) {
                        Objects.toString(fragment.e1);
                    }

                    fragment.e1.setContentView(view);
                }
            }
        }
    }
}
