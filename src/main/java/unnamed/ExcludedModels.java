/*
 * Holds a fixed set of two model strings, P40 and P39, built once when the class loads.
 */
package unnamed;

import java.util.Set;

public abstract class ExcludedModels {
    public static final Set models = ByteArrayUtils.toSet(new String[]{"P40", "P39"});
}
