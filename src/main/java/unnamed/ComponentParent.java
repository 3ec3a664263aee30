package unnamed;

/** A graph of components that makes each of them by its index. */
public interface ComponentParent {
    Object create(int index);
}
