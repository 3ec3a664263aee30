/*
 * Stores a path as an array of PathSegment objects together with a name. The copy constructor
 * deep-copies each segment. setPathData either writes new values into the existing segment
 * objects, when every segment matches in type and parameter count, or replaces the array with
 * fresh copies.
 */
package unnamed;

public abstract class PathHolder extends Selector {
    public PathSegment[] pathData = null;
    public int pathVersion;
    public String pathName;

    public PathHolder() {
        pathVersion = 0;
    }

    /**
     * Requires other.pathData to be non-null because its length is read; pathVersion starts at 0
     * rather than being copied.
     */
    public PathHolder(PathHolder other) {
        int i = 0;
        pathVersion = 0;
        pathName = other.pathName;
        PathSegment[] source = other.pathData;
        PathSegment[] copy = new PathSegment[source.length];
        for (; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        this.pathData = copy;
    }

    public PathSegment[] getPathData() {
        return pathData;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathData(PathSegment[] segments) {
        PathSegment[] current = this.pathData;
        int i = 0;
        // copy in place when every segment has the same type and parameter count
        morph: {
            // Example: current [M with 2 values, L with 2] and new [M 2, L 2] are copied in place;
            // new [M 2, C 6] breaks out to the replacement branch.
            if (current != null && segments != null && current.length == segments.length) {
                for (int i1 = 0; i1 < current.length; i1++) {
                    PathSegment segment = current[i1];
                    char type = segment.type;
                    PathSegment target = segments[i1];
                    if (type != target.type || segment.params.length != target.params.length) {
                        break morph;
                    }
                }
                // Existing segment objects are kept, so anything holding them sees the new values.
                PathSegment[] nodes = this.pathData;
                for (int i1 = 0; i1 < segments.length; i1++) {
                    nodes[i1].type = segments[i1].type;
                    int i2 = 0;
                    while (true) {
                        float[] params = segments[i1].params;
                        if (i2 >= params.length) {
                            break;
                        }
                        nodes[i1].params[i2] = params[i2];
                        i2++;
                    }
                }
                return;
            }
        }
        // segments must be non-null here, since a null array reaches this line and its length is
        // read.
        PathSegment[] copy = new PathSegment[segments.length];
        for (; i < segments.length; i++) {
            copy[i] = new PathSegment(segments[i]);
        }
        this.pathData = copy;
    }
}
