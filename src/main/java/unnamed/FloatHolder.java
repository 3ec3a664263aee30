package unnamed;

/** A float that a helper updates in place (the review bar's running min and max). */
public final class FloatHolder {
    public float value;
}
