/*
 * Abstract base that extends SignInServiceStub, implements ConfigMarker and fixes the default
 * flags value at zero.
 */
package unnamed;

public abstract class AbstractBase2 extends SignInServiceStub implements ConfigMarker {
    public static final int DEFAULT_FLAGS = 0;
}
