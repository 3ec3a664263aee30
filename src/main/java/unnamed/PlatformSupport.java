/*
 * Holds process-wide random sources.
 */
package unnamed;

public abstract class PlatformSupport {
    public static final RandomDoubleSource fallback = new RandomDoubleSource();
    public static final RandomProvider impl;

    static {
        // Picks the implementation by platform version
        Integer version = PlatformVersion.current;
        // A known version below 34 selects LegacyRandomProvider; a null or later version selects
        // ThreadLocalRandomProvider.
        impl = version != null && version.intValue() < 34 ? new LegacyRandomProvider() : new ThreadLocalRandomProvider();
    }

    public PlatformSupport() {}

    public PlatformSupport(int seed) {}
}
