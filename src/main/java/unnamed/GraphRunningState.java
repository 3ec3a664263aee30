/*
 * The only started state of a camera graph; toString yields GRAPH_STARTED here.
 */
package unnamed;

/**
 * The graph is started.
 */
public final class GraphRunningState extends GraphError {
    public static final GraphRunningState INSTANCE = new GraphRunningState();

    private GraphRunningState() {
        super("GRAPH_STARTED");
    }
}
