/*
 * Abstract base whose subclasses supply a java.util.Random; its constructor passes 0 to
 * PlatformSupport.
 */
package unnamed;

import java.util.Random;

public abstract class RandomProvider extends PlatformSupport {
    public abstract Random random();

    public RandomProvider() {
        super(0);
    }
}
