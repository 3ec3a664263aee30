/*
 * Gives out random doubles from the random generator supplied by the platform support layer, in
 * the range 0 inclusive to 1 exclusive, as Random.nextDouble returns.
 */
package unnamed;

import java.io.Serializable;

public final class RandomDoubleSource extends PlatformSupport implements Serializable {
    public final double nextRandomDouble() {
        return PlatformSupport.impl.random().nextDouble();
    }

    public RandomDoubleSource() {
        // Passes 0 to the base PlatformSupport constructor; the meaning of that value is set by
        // PlatformSupport.
        super(0);
    }
}
