package unnamed;

public final class ConfigSupplier implements ValueSupplier {
    public final PerfFragment owner;
    public final int kind;

    public ConfigSupplier(PerfFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get2() {
        PerfFragment fragment = owner;
        // kind selects the call made on fragment.requireActivity(). Any value other than 0 or 1 falls
        // through to getDefaultViewModelProviderFactory().
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
