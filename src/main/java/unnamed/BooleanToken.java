package unnamed;

/** A boxed flag used as a marker value, so that TRUE and FALSE are compared by identity. */
public final class BooleanToken {
    public final boolean value;

    public BooleanToken(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BooleanToken(" + value + ")";
    }
}
