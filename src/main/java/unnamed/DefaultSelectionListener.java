package unnamed;

import kotlin.Unit;

/**
 * A callback that ignores what it is given; the default until a real one is set.
 */
public final class DefaultSelectionListener implements ItemSelectionListener {
    public final int kind;

    public DefaultSelectionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return Unit.INSTANCE;
    }
}
