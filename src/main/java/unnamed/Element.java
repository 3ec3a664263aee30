package unnamed;

/**
 * One entry of an EventHub; entries are looked up by their class.
 */
public interface Element {
}
