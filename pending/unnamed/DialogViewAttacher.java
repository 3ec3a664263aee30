package unnamed;

import android.view.View;

import java.util.Objects;

public final class DialogViewAttacher implements it1 {
    public final gg0 fragment;

    public DialogViewAttacher(gg0 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // it1
    public final void a(Object value) {
        // A null value leaves the dialog untouched.
        ke1 owner = (ke1) value;
        if (owner != null) {
            gg0 fragment = this.fragment;
            if (fragment.a1) {
                View view = fragment.P();
                // A view that already has a parent cannot become the dialog's content, so tk0.i is
                // called and nothing is attached.
                if (view.getParent() != null) {
                    tk0.i("DialogFragment can not be attached to a container view");
                } else if (fragment.e1 != null) {
                    if (hz0.K(3)) {
                        Objects.toString(fragment.e1);
                    }

                    fragment.e1.setContentView(view);
                }
            }
        }
    }
}
