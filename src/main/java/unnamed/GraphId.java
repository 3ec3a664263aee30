package unnamed;

/** The name of one camera graph; counter numbers the graphs made in this process. */
public final class GraphId {
    public static final RefCounter counter = new RefCounter();

    public final String name;

    public GraphId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
