package unnamed;

import android.view.View;

/** The recordings list's close button: hands the close to the host's onClose. */
public final class RecordingsCloseListener implements View.OnClickListener {
    public final RecordingsListFragment fragment;

    public RecordingsCloseListener(RecordingsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ValueSupplier onClose = this.fragment.onClose;
        if (onClose != null) {
            onClose.get();
        }
    }
}
