package unnamed;

/** What one decoding step of a wire-format buffer hands back besides the new position, and the nesting depth. */
public final class ParseState {

    public int intValue;
    public long longValue;
    public Object result;
    public int depth;
}
