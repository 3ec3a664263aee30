package unnamed;

import java.util.Comparator;

/**
 * Comparison whose every compare step returns itself. Once a comparison chain reaches this node,
 * later steps are skipped, and sign() reports the fixed value given to the constructor.
 */
public final class EmptyNode extends Comparison {
    public final int sign;

    public EmptyNode(int sign) {
        this.sign = sign;
    }

    @Override
    public final Comparison compareInts(int left, int right) {
        return this;
    }

    @Override
    public final Comparison compareWith(Object left, Object right, Comparator comparator) {
        return this;
    }

    @Override
    public final Comparison compareBooleans(boolean left, boolean right) {
        return this;
    }

    @Override
    public final Comparison compareBooleansDesc(boolean left, boolean right) {
        return this;
    }

    @Override
    public final int sign() {
        return this.sign;
    }
}
