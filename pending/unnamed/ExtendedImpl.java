package unnamed;

/**
 * Adds no behaviour; both constructors only delegate to zh3.
 */
public class ExtendedImpl extends zh3 {

    public ExtendedImpl(ti3 source) {
        super(source);
    }

    public ExtendedImpl() {}
}
