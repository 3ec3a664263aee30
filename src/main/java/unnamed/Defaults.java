/*
 * Holds one shared RefCounter constant, created by passing a count of zero.
 */
package unnamed;

public abstract class Defaults {

    public static final RefCounter ZERO = CollectionUtils.newRefCounter(0);
}
