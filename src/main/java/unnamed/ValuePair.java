/*
 * Ordered pair of seek points. Equality requires exactly this class and both members equal in
 * order, so (a, b) differs from (b, a).
 */
package unnamed;

public final class ValuePair {
    public final ConstantSeekPoint first;
    public final ConstantSeekPoint second;

    public ValuePair(ConstantSeekPoint first, ConstantSeekPoint second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other != null) {
                Class otherClass = other.getClass();
                if (ValuePair.class == otherClass) {
                    if (this.first.equals(((ValuePair)other).first) && this.second.equals(((ValuePair)other).second)) {
                        return true;
                    }
                    return false;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int firstHash = this.first.hashCode();
        // The 31-multiplier combination depends on order, so swapping first and second generally
        // changes the hash.
        return firstHash * 31 + this.second.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("[");
        StringBuilder withFirst = builder.append(this.first);
        String rest;
        // A pair whose two members are equal prints as a single point, such as [p]; otherwise it
        // prints as [p, q].
        if (this.first.equals(this.second)) {
            rest = "";
        } else {
            rest = ", " + this.second;
        }

        return withFirst.append(rest).append("]").toString();
    }
}
