package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The fuel a wideband's AFR scale is given in. Stored by ordinal.
 */
public enum FuelType {
    GASOLINE;

    public static final List<FuelType> entries = Arrays.asList(values());
}
