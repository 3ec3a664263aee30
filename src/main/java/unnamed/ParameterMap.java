package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * Request parameters by key; DEFAULT has none.
 */
public final class ParameterMap {
    public static final ParameterMap DEFAULT = new ParameterMap(Collections.emptyMap());

    public final Map values;

    public ParameterMap(Map values) {
        this.values = values;
    }
}
