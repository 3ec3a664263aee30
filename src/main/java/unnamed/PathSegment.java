package unnamed;

/** One command of vector path data: its letter (M, L, C, ...) and its numbers. */
public final class PathSegment {
    public char type;
    public final float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** A deep copy. */
    public PathSegment(PathSegment other) {
        this.type = other.type;
        this.params = other.params.clone();
    }
}
