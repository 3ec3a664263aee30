package unnamed;

import kotlin.Function;

/**
 * One-argument callback. SegmentedControl passes the chosen index as an Integer.
 */
public interface ItemSelectionListener extends Function<Object> {
    Object invoke(Object obj);

}
