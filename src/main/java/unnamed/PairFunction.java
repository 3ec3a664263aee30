package unnamed;

/** A function of two arguments. */
public interface PairFunction {
    Object apply(Object t1, Object t2);
}
