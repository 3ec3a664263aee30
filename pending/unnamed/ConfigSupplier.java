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
        // kind selects the call made on fragment.M(). Any value other than 0 or 1 falls through to
        // i().
        switch (kind) {
            case 0:
                return fragment.requireActivity().d();
            case 1:
                return fragment.requireActivity().c();
            default:
                return fragment.requireActivity().i();
        }
    }
}
