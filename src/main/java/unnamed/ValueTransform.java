package unnamed;

import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback that hands its value on. Kind 4 is a predicate over an indexed list
 * entry: it asks the wrapped predicate about the entry's value. Every other kind (switch changes
 * in the rule editor, watch sync and voice control screens) passes the value to the wrapped
 * listener.
 */
public final class ValueTransform implements ItemSelectionListener {
    public final int kind;
    public final Object target;

    public ValueTransform(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 4) {
            return ((Function1) target).invoke(((IndexedValue) value).getValue());
        }
        return ((ItemSelectionListener) target).invoke(value);
    }
}
