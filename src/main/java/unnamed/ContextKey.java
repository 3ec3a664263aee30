package unnamed;

/**
 * A typed key of an extras map: the value stored under it is of type T (CreationExtras keys such
 * as AndroidViewModelFactory.applicationKey).
 */
public interface ContextKey<T> {
}
