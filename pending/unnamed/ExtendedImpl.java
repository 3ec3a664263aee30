package unnamed;

/**
 * Adds no behaviour; both constructors only delegate to WindowInsetsCompatBuilder.
 */
public class ExtendedImpl extends WindowInsetsCompatBuilder {

    public ExtendedImpl(WindowInsetsCompat2 source) {
        super(source);
    }

    public ExtendedImpl() {}
}
