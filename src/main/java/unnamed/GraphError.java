package unnamed;

/**
 * A state of a camera graph, named by its type (for example GRAPH_ERROR).
 */
public abstract class GraphError {
    public final String type;

    public GraphError(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
