package unnamed;

import java.util.Comparator;

/**
 * Chained comparison. LESS and GREATER are fixed results built with -1 and 1, and DEFAULT is the
 * starting value.
 */
public abstract class Comparison {
    public static final EmptyNode GREATER;
    public static final EmptyNode LESS;
    public static final DefaultComparison DEFAULT = new DefaultComparison();

    static {
        LESS = new EmptyNode(-1);
        GREATER = new EmptyNode(1);
    }

    public abstract Comparison compareBooleans(boolean left, boolean right);

    public abstract Comparison compareBooleansDesc(boolean left, boolean right);

    public abstract Comparison compareInts(int left, int right);

    public abstract Comparison compareWith(Object left, Object right, Comparator comparator);

    /**
     * Gives the outcome of the chain as an int.
     */
    public abstract int sign();
}
