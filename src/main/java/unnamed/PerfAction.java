package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A callback of the PERF screen by kind: 0 a run was changed in the open detail (the run history
 * reloads), 1 and 4 the open video or pull review asks to close, 5 the theme updater of the detail
 * container.
 */
public final class PerfAction implements ValueSupplier, Function0 {
    public final PerfFragment fragment;
    public final int kind;

    public PerfAction(PerfFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        PerfFragment owner = fragment;
        switch (kind) {
            case 0:
                owner.loadRunHistory();
                break;
            case 5: {
                View container = owner.detailContainer;
                if (container != null) {
                    container.setBackgroundColor(ThemeHolder.getCurrent().background);
                }
                break;
            }
            default:
                owner.hideDetail();
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        return get();
    }
}
