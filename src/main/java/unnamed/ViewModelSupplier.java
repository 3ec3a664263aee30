package unnamed;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * The producers of a fragment's view-model lazy by kind: 0 its ViewModelStore, 1 its creation
 * extras (none in this lifecycle version), 2 its default factory.
 */
public final class ViewModelSupplier implements Function0, ValueSupplier {
    public final Fragment fragment;
    public final int kind;

    public ViewModelSupplier(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.getViewModelStore();
            case 1:
                return null;
            default:
                return fragment.getDefaultViewModelProviderFactory();
        }
    }

    @Override
    public final Object get() {
        return invoke();
    }
}
