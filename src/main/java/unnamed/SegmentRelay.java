package unnamed;

/**
 * Passes a units segment's pick on as "imperial or not" (segment 0 is the imperial unit): kind
 * 0 for the pressure control, 1 for the temperature control.
 */
public final class SegmentRelay implements ItemSelectionListener {
    public final ItemSelectionListener target;
    public final int kind;

    public SegmentRelay(ItemSelectionListener target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object index) {
        return target.invoke(((Number) index).intValue() == 0);
    }
}
