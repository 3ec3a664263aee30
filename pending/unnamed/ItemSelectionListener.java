package unnamed;

/**
 * One-argument callback. SegmentedControl passes the chosen index as an Integer.
 */
public interface ItemSelectionListener extends Invocable {
    Object invoke(Object obj);

}
