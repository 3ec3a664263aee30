package unnamed;

/** A function from one value to another, applied by views such as TransformedList. */
public interface Transform {
    Object apply(Object input);
}
