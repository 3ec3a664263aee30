package unnamed;

/**
 * Holds a Toggle and a ComponentRef without checking either for null.
 */
public final class ComponentPair {
    public final Toggle first;
    public final ComponentRef second;

    public ComponentPair(Toggle toggle, ComponentRef componentRef) {
        this.first = toggle;
        this.second = componentRef;
    }
}
