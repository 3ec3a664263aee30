package unnamed;

/** A dialog fragment that can be dismissed from a posted task, also after its state is saved. */
public class DialogFragment extends androidx.fragment.app.DialogFragment {
    public final void dismissInternal() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
