package unnamed;

/** A test on single characters. */
public abstract class CharPredicate {
    public abstract boolean matches(char c);
}
