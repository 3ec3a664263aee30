/*
 * The only stopped state of a camera graph; toString yields GRAPH_STOPPED.
 */
package unnamed;

/**
 * The graph is stopped.
 */
public final class GraphIdleState extends GraphError {
    public static final GraphIdleState INSTANCE = new GraphIdleState();

    private GraphIdleState() {
        super("GRAPH_STOPPED");
    }
}
