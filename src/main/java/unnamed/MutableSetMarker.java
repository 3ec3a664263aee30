package unnamed;

/** Marks a set that may be changed through its Set methods. */
public interface MutableSetMarker {
}
