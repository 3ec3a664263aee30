/*
 * Declares a single operation that builds a map from a given MapState.
 */
package unnamed;

import java.util.Map;

public interface MapProvider {
    Map buildMap(MapState state);
}
