package unnamed;

/** A test on one element (FilteredSet keeps the elements it accepts). */
public interface Predicate {
    boolean apply(Object item);
}
