package unnamed;

/**
 * Holds a Toggle and a Mode without checking either for null.
 */
public final class ComponentPair {
    public final Toggle first;
    public final Mode second;

    public ComponentPair(Toggle toggle, Mode componentRef) {
        this.first = toggle;
        this.second = componentRef;
    }
}
