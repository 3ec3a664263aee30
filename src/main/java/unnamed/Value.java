package unnamed;

/**
 * A value of one of several kinds (NumberValue holds a number).
 */
public abstract class Value {
}
