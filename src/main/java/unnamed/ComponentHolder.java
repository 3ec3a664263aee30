package unnamed;

/** Holds one component of a graph, bound when the graph is built. */
public final class ComponentHolder {
    public final Object component;

    public ComponentHolder(Object component) {
        this.component = component;
    }
}
