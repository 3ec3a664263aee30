package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells a target after the text of a field has changed: a ValueSupplier is called with no
 * argument, an ItemSelectionListener with the new text.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextWatcherAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public TextWatcherAdapter(int kind, Object target) {
        this(target, kind);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (target instanceof ValueSupplier) {
            ((ValueSupplier) target).get();
        } else if (target instanceof ItemSelectionListener) {
            ((ItemSelectionListener) target).invoke(s != null ? s.toString() : "");
        }
    }
}
